// Stand-in for the IDE's OpenTools API: reads a class file; here only the class name, from the
// constant pool.
package com.borland.jbuilder.java;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassInfo {

  private final String name;

  public ClassInfo(InputStream in) throws IOException {
    DataInputStream data = new DataInputStream(in);
    try {
      if (data.readInt() != 0xCAFEBABE)
        throw new IOException("not a class file");
      data.readUnsignedShort();
      data.readUnsignedShort();
      int count = data.readUnsignedShort();
      Object[] pool = new Object[count];
      for (int i = 1; i < count; i++) {
        int tag = data.readUnsignedByte();
        switch (tag) {
          case 1: pool[i] = data.readUTF(); break;
          case 7: case 8: case 16: case 19: case 20: pool[i] = Integer.valueOf(data.readUnsignedShort()); break;
          case 15: data.readUnsignedByte(); data.readUnsignedShort(); break;
          case 5: case 6: data.readLong(); i++; break;
          default: data.readInt();
        }
      }
      data.readUnsignedShort();
      int thisClass = data.readUnsignedShort();
      name = ((String) pool[((Integer) pool[thisClass]).intValue()]).replace('/', '.');
    } finally {
      in.close();
    }
  }

  /** The class's fully qualified name, with dots. */
  public String getName() {
    return name;
  }
}
