/*
 * Wraps a whole character array as a SourceInfo for one project.
 */
package com.borland.jbuilder.java;

import com.borland.jbuilder.node.JBProject;

public class SourceInfoExt extends SourceInfo {
    public SourceInfoExt(char[] source, JBProject myProject) {
        super(source, 0, source.length, myProject);
    }
}
