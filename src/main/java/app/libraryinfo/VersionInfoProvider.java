/*
 * Builds the space-separated name/version string: the registered libraries are joined once at
 * construction, and the heartbeat controller's libraries are joined again on each describe call
 * and appended.
 */
package app.libraryinfo;

import java.util.Iterator;
import java.util.Set;

/** Fuses {@link LibraryVersion}s and {@link HeartBeatController} into {@link VersionSource}. */
public class VersionInfoProvider implements VersionSource {

  public final String libraryInfo;
  public final HeartBeatController heartBeatController;

  public VersionInfoProvider(
      Set<LibraryVersionBase> libraryVersions, HeartBeatController heartBeatController) {
    this.libraryInfo = joinLibraries(libraryVersions);
    this.heartBeatController = heartBeatController;
  }

  public static String joinLibraries(Set<LibraryVersionBase> libraries) {
    StringBuilder libraryVersionUserAgent = new StringBuilder();
    for (Iterator<LibraryVersionBase> iter = libraries.iterator(); iter.hasNext(); ) {
      // Every element must be a LibraryVersion or the cast throws; for {a/1, b/2} the result is
      // "a/1 b/2", and an empty set gives "". Order follows the set's iterator.
      LibraryVersion version = (LibraryVersion) iter.next();
      libraryVersionUserAgent
          .append(version.libraryName)
          .append('/')
          .append(version.version);
      if (iter.hasNext()) {
        libraryVersionUserAgent.append(' ');
      }
    }
    return libraryVersionUserAgent.toString();
  }

  @Override
  public String describe() {
    if (heartBeatController.getLibraries().isEmpty()) {
      return libraryInfo;
    }

    return libraryInfo + ' ' + joinLibraries(heartBeatController.getLibraries());
  }
}
