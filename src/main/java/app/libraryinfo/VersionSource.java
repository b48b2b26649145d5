package app.libraryinfo;

/**
 * Returns a representation of the versions of the registered libraries.
 *
 * <p>The format is a space-separated list of "name/version" entries.
 */
public interface VersionSource {

  /**
   * A string representation of the library versions.
   */
  String describe();
}
