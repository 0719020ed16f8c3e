package tw.net.garnera.jbtool.codeformatting.jalopy;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Buffer;

import tw.net.garnera.jbtool.common.util.NodeUtil;

/**
 * Provides interfaces for the actual Jalopy Formatter calls.
 */
public abstract class JalopyFormatter
{
    /**
     * format the java file content.
     *
     * @param fileNode file node
     * @param notHit true: save the file while content has been formatted
     *
     * @return boolean true: formatted; false: cannot be formatted.
     */
    public boolean format(FileNode fileNode, boolean notHit)
    {
        // A read-only node is left unchanged but still reported as success.
        if (fileNode.isReadOnly())
        {
            return true;
        }

        String encoding = NodeUtil.getEncoding(fileNode);

        try
        {
            Buffer buffer = fileNode.getBuffer();
            // The content is decoded and later re-encoded with the same node encoding, so
            // formatting never changes the file's charset.
            String source = new String(buffer.getContent(), encoding);
            StringBuffer target = new StringBuffer();
            boolean rc = this.format(source, target, encoding);

            // On failure the buffer is left exactly as it was.
            if (!rc)
            {
                return false;
            }

            buffer.setContent(target.toString().getBytes(encoding));

            // When notHit is true the new content is saved. Otherwise it stays as an unsaved edit
            // in the buffer.
            if (notHit)
            {
                buffer.save();
            }
        }
        catch (Exception ex)
        {
            // Any exception, such as an unsupported encoding, is reported as "cannot be formatted"
            // rather than propagated.
            return false;
        }

        return true;
    }

    /**
     * Call 'Jalopy.format(source, target)'.
     *
     * @param source source code.
     * @param destination the formatted source code.
     * @param encoding source encoding.
     *
     * @return boolean 'true' formatted; 'false' cannot formatted.
     */
    public abstract boolean format(String source, StringBuffer destination,
        String encoding);

    /**
     * Determinate Jalopy class has been loaded, and available.
     *
     * @return boolean whether Jalopy is available or not.
     */
    public abstract boolean isAvailable();
}
