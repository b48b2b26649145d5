/*
 * Checks that library versions are joined as "name/version" entries separated by single spaces, in
 * set order. The text comes both from the component that LibraryVersionComponent builds out of a
 * container and from a provider that also reads the heartbeat controller's live set.
 */
package app.libraryinfo;

import static org.junit.Assert.assertEquals;

import app.components.ComponentContainer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;

public class VersionInfoProviderTest {

  /**
   * Arguments must come in name, version pairs; LinkedHashSet keeps insertion order, which the
   * expected strings depend on.
   */
  private static Set<LibraryVersionBase> versions(String... namesAndVersions) {
    Set<LibraryVersionBase> set = new LinkedHashSet<>();
    for (int i = 0; i < namesAndVersions.length; i += 2) {
      set.add(new LibraryVersion(namesAndVersions[i], namesAndVersions[i + 1]));
    }
    return set;
  }

  /**
   * HeartBeatController is a process-wide singleton, so libraries added in one test would
   * otherwise still be there in later tests.
   */
  @After
  public void clearHeartBeats() {
    HeartBeatController.getInstance().getLibraries().clear();
  }

  @Test
  public void componentDescribesRegisteredLibraries() {
    Set<LibraryVersionBase> registered = versions("core", "1.2", "ui", "3.0");
    ComponentContainer container = new ComponentContainer() {
      @SuppressWarnings("unchecked")
      @Override
      public <T> Set<T> setOf(Class<T> type) {
        // Only a lookup for LibraryVersionBase gets the registered set; every other type gets an
        // empty set, as from a container with nothing else registered.
        return type == LibraryVersionBase.class ? (Set<T>) registered : Collections.emptySet();
      }
    };
    VersionSource source = (VersionSource) LibraryVersionComponent.INSTANCE.create(container);
    assertEquals("core/1.2 ui/3.0", source.describe());
  }

  @Test
  public void heartBeatLibrariesFollowTheRegisteredOnes() {
    VersionInfoProvider provider =
        new VersionInfoProvider(versions("core", "1.2"), HeartBeatController.getInstance());
    // Added after the provider is built, yet the libraries appear in describe(), registered ones
    // first, so the provider reads the controller's set when it describes rather than when it is
    // built.
    HeartBeatController.getInstance().getLibraries().addAll(versions("beat", "7"));
    assertEquals("core/1.2 beat/7", provider.describe());
  }

  @Test
  public void emptySetJoinsToEmptyText() {
    // An empty set gives empty text, with no separator.
    assertEquals("", VersionInfoProvider.joinLibraries(versions()));
  }
}
