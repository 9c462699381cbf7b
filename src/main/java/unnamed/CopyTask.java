/*
 * A file transfer whose copy step ignores the input stream and writes the owning Track's content
 * to the target stream, from offset 0 for the transfer length.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

class CopyTask extends FileTransfer
{
   final Track owner;

   CopyTask(final Track owner, String path, int length)
   {
   	super(path,length);
      this.owner = owner;
   }

   @Override
   protected void copyData(InputStream input, OutputStream targetStream, Object context)
   {
      Track.writeContent(owner, targetStream, owner.content, 0, length);
   }

}
