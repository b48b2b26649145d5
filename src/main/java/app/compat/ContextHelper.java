package app.compat;

import android.content.Context;

/**
 * Context helpers for API levels that differ in where private data is kept.
 */
public final class ContextHelper {

  private ContextHelper() {}

  /**
   * The device-protected storage context (API 24 and later), readable before the user unlocks.
   */
  public static Context createStorageContext(Context context) {
    // This method exists only from API 24, so callers must run on API 24 or later.
    return context.createDeviceProtectedStorageContext();
  }
}
