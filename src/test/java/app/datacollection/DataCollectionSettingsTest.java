/*
 * Checks how DataCollectionSettings.isEnabled picks its answer from three sources: nothing set, a
 * boolean in the application's manifest metadata, and a preference stored under the same key. A
 * stored preference takes precedence over the manifest flag, and the manifest flag takes
 * precedence over the enabled default.
 */
package app.datacollection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionSettingsTest {

  private static final String FLAG = "firebase_data_collection_default_enabled";
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Replaces the package's whole metadata bundle through Robolectric's package-manager shadow, so
   * a settings object built afterwards reads the flag as if the manifest declared it.
   */
  private void setManifestFlag(boolean value) {
    Bundle metaData = new Bundle();
    metaData.putBoolean(FLAG, value);
    shadowOf(context.getPackageManager())
        .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
  }

  @Test
  public void enabledWhenNothingIsSet() {
    // With no metadata and no stored preference, the default is enabled.
    assertTrue(new DataCollectionSettings(context, "key", null).isEnabled());
  }

  @Test
  public void manifestFlagWhenNoPreferenceIsStored() {
    setManifestFlag(false);
    assertFalse(new DataCollectionSettings(context, "key", null).isEnabled());
  }

  @Test
  public void storedPreferenceWinsOverManifestFlag() {
    setManifestFlag(false);
    // The first instance is used only to reach its preferences; commit writes synchronously, so
    // the second instance built next already sees true despite the false manifest flag.
    new DataCollectionSettings(context, "key", null).preferences.edit().putBoolean(FLAG, true).commit();
    assertTrue(new DataCollectionSettings(context, "key", null).isEnabled());
  }
}
