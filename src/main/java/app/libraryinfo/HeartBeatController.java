package app.libraryinfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The process-wide set of libraries that report through heartbeats.
 */
public final class HeartBeatController {

  private static final HeartBeatController INSTANCE = new HeartBeatController();

  /** Live set: libraries added to it show in every later description. */
  private final Set<LibraryVersionBase> libraries = new CopyOnWriteArraySet<>();

  private HeartBeatController() {}

  public static HeartBeatController getInstance() {
    return INSTANCE;
  }

  /**
   * Hands out the live set itself, not a copy. The copy-on-write set lets readers iterate while
   * others add to it.
   */
  public Set<LibraryVersionBase> getLibraries() {
    return libraries;
  }
}
