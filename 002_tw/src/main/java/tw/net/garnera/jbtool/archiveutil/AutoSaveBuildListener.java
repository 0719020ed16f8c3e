/*
 * Saves a build's project when the build finishes, unless the project's auto-save value is "0",
 * and keeps a shared static list so each running process gets only one listener.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildPropertyGroup;

import java.util.ArrayList;

class AutoSaveBuildListener extends BuildListener
{
    static ArrayList activeProcesses;
    
    static {
        activeProcesses=new ArrayList();
    }
    
    static void registerListener(BuildProcess process)
    {
        if (BuildPropertyGroup.AUTO_SAVE.getValue(process.getProject()).equals("0"))
            return;
        
        // Skipping registered processes prevents duplicate listeners, which would save twice.
        if(activeProcesses.contains(process))
            return;
        
        process.addBuildListener(new AutoSaveBuildListener());
        activeProcesses.add(process);
    }
    
    public void buildFinish(BuildProcess buildprocess) {
        try {
            buildprocess.getProject().save();
        }
        catch(Exception e) {
        }
        
        // Removal runs even if saving throws, so a later build of this process can register again.
        activeProcesses.remove(buildprocess);
    }
}
