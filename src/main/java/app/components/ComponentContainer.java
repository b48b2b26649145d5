package app.components;

import java.util.Set;

/**
 * Hands the registered components of one type to the factories that need them.
 */
public interface ComponentContainer {

  /**
   * Every registered component of the given type; empty when there is none.
   */
  <T> Set<T> setOf(Class<T> type);
}
