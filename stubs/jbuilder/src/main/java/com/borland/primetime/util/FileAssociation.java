// Stand-in for the IDE's OpenTools API: the MIME type and document kind of a file extension.
package com.borland.primetime.util;

import java.util.HashMap;

public class FileAssociation {

  private static final HashMap associations = new HashMap();

  private final String mimeType;
  private final String extension;
  private final String documentType;

  private FileAssociation(String mimeType, String extension, String documentType) {
    this.mimeType = mimeType;
    this.extension = extension;
    this.documentType = documentType;
  }

  public static synchronized FileAssociation create(String mimeType, String extension, String documentType) {
    FileAssociation association = new FileAssociation(mimeType, extension, documentType);
    associations.put(extension.toLowerCase(), association);
    return association;
  }

  public static synchronized FileAssociation find(String extension) {
    return (FileAssociation) associations.get(extension.toLowerCase());
  }

  public String getMimeType() {
    return mimeType;
  }
}
