/*
 * Value pair of library name and version, with equality, hashing and text form based on both
 * fields; a null for either is rejected at construction with a NullPointerException naming it.
 */
package app.libraryinfo;

/**
 * Contains a library name and the corresponding library version.
 */
public final class LibraryVersion extends LibraryVersionBase {
  public final String libraryName;
  public final String version;

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.libraryName) && version.equals(that.version);
    }
    return false;
  }

  public LibraryVersion(String libraryName, String version) {
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public int hashCode() {
    // 0xf4243 equals 1000003, so the name hash is XORed with the multiplier, multiplied, then
    // XORed with the version hash, matching equals.
    return (libraryName.hashCode() ^ 0xf4243) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
