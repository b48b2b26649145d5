package app.components;

/**
 * Builds one component from what the container holds.
 */
public interface ComponentFactory {

  /**
   * Returns Object, so callers cast the result to the type they expect, as VersionInfoProviderTest
   * does.
   */
  Object create(ComponentContainer container);
}
