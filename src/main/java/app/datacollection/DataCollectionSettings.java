/*
 * Works out once, at construction, whether data collection is on by default for one persistence
 * key. The stored preference wins; without it the manifest meta-data flag is read; without either
 * the value is true.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.compat.ContextHelper;
import app.config.ConfigSource;

/**
 * Provides an interface to the shared preferences settings for data collection.
 */
public class DataCollectionSettings {

  public boolean enabled;
  public final SharedPreferences preferences;
  public final Context context;

  public DataCollectionSettings(Context context, String persistenceKey, ConfigSource configSource) {
    // From API 24 on, the preferences come from the storage context ContextHelper creates instead
    // of the given context.
    this.context = Build.VERSION.SDK_INT >= 24 ? ContextHelper.createStorageContext(context) : context;
    // Each persistence key gets its own preferences file, opened in mode 0, private to the app.
    this.preferences =
        this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
    boolean enabled = true;
    if (preferences.contains("firebase_data_collection_default_enabled")) {
      enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // A missing package entry is caught and leaves the value at true.
      try {
        PackageManager packageManager = this.context.getPackageManager();
        if (packageManager != null) {
          ApplicationInfo applicationInfo =
              packageManager.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException e) {
        // Keep the default value.
      }
    }
    this.enabled = enabled;
  }

  /**
   * Reads the value fixed by the constructor.
   */
  public synchronized boolean isEnabled() {
    return this.enabled;
  }
}
