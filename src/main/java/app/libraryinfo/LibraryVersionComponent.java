/*
 * Factory, shared through INSTANCE, that builds the version provider from every LibraryVersionBase
 * the container holds plus the shared heartbeat controller.
 */
package app.libraryinfo;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

/**
 * Creates the {@link VersionInfoProvider} from the registered library versions.
 */
public final class LibraryVersionComponent implements ComponentFactory {

  public static final LibraryVersionComponent INSTANCE = new LibraryVersionComponent();

  @Override
  public Object create(ComponentContainer container) {
    return new VersionInfoProvider(
        container.setOf(LibraryVersionBase.class), HeartBeatController.getInstance());
  }
}
