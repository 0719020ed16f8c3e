// Stand-in for the IDE's OpenTools API: what a class file declares, read with ASM.
package com.borland.jbuilder.java;

import java.io.IOException;
import java.io.InputStream;

import org.objectweb.asm.ClassReader;

public class ClassInfo {

  private final ClassReader reader;

  public ClassInfo(InputStream in) throws IOException {
    try {
      reader = new ClassReader(in);
    } finally {
      in.close();
    }
  }

  /** The class's full name, for example p.Outer$Inner. */
  public String getName() {
    return reader.getClassName().replace('/', '.');
  }
}
