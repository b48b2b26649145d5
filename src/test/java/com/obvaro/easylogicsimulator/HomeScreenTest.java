/*
 * Robolectric tests of the launcher screen. A shared helper starts HomeActivity from a
 * MAIN/LAUNCHER intent, and the storage tests first put files in Documents/EasyLogicSimulator on
 * the shadowed external storage. The tests then check which files the list view shows, that the
 * list is read again after a pause and resume, and that the create menu item starts Mn with the
 * home screen's state extra.
 */
package com.obvaro.easylogicsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

  /**
   * Static and package-visible, so other test classes in this package can get a fully started home
   * activity.
   */
  static HomeActivity startHome() {
    return launchHome().get();
  }

  private static ActivityController<HomeActivity> launchHome() {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
    // setup() takes the activity through create, start and resume and makes it visible, so its
    // views can be queried at once.
    return Robolectric.buildActivity(HomeActivity.class, launcher).setup();
  }

  @Test
  public void launcherListsTheSavedCircuits() throws Exception {
    // Storage is marked mounted and the files are made before the activity starts, so the first
    // load already sees them.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    File folder = new File(Environment.getExternalStorageDirectory(), "Documents/EasyLogicSimulator");
    folder.mkdirs();
    new File(folder, "adder.els").createNewFile();
    // Of the two files only adder.els is expected as a row, so the .txt file must be left out.
    new File(folder, "notes.txt").createNewFile();

    HomeActivity home = startHome();
    ListView list = home.findViewById(R.id.listView);
    // Robolectric builds no child rows until populateItems lays out the adapter's items, so
    // getChildCount would stay 0 without this call.
    shadowOf(list).populateItems();
    assertEquals(1, list.getChildCount());
    assertEquals("adder.els", ((TextView) list.getChildAt(0).findViewById(R.id.circuitTitle)).getText().toString());
    assertEquals(View.VISIBLE, home.findViewById(R.id.btnUpgrade).getVisibility());
  }

  @Test
  public void theListFollowsTheFolderWhenTheHomeScreenComesBack() throws Exception {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    File folder = new File(Environment.getExternalStorageDirectory(), "Documents/EasyLogicSimulator");
    folder.mkdirs();
    new File(folder, "adder.els").createNewFile();
    ActivityController<HomeActivity> home = launchHome();
    ListView list = home.get().findViewById(R.id.listView);
    shadowOf(list).populateItems();

    new File(folder, "counter.els").createNewFile();
    // counter.els is added while the screen is up, so it only shows, as a second row, if the list
    // is rebuilt on resume.
    home.pause().resume();
    shadowOf(list).populateItems();
    assertEquals(2, list.getChildCount());

    new File(folder, "adder.els").delete();
    new File(folder, "counter.els").delete();
    // Once the folder itself is gone, the next resume must give an empty list rather than the two
    // earlier rows.
    folder.delete();
    home.pause().resume();
    shadowOf(list).populateItems();
    assertEquals(0, list.getChildCount());
  }

  @Test
  public void newCircuitOpensAnEmptyEditor() {
    HomeActivity home = startHome();
    shadowOf(home).clickMenuItem(R.id.action_create);
    Intent started = shadowOf(home).getNextStartedActivity();
    assertEquals(Mn.class.getName(), started.getComponent().getClassName());
    // The started intent carries the home screen's state field as the string extra "state".
    assertEquals(home.state, started.getStringExtra("state"));

    ActivityController<Mn> editor = Robolectric.buildActivity(Mn.class, started).setup();
    Mn mn = editor.get();
    assertFalse(mn.isFinishing());
    assertEquals(0, mn.appController.components.size());
    ViewGroup buttons = (ViewGroup) ((ViewGroup) mn.findViewById(R.id.toolBarElements)).getChildAt(0);
    // The first child of toolBarElements must hold 48 ElementView buttons, and each must have a
    // non-empty path.
    assertEquals(48, buttons.getChildCount());
    for (int i = 0; i < buttons.getChildCount(); i++) {
      assertFalse(((ElementView) buttons.getChildAt(i)).path.isEmpty());
    }
    assertEquals(View.VISIBLE, mn.findViewById(R.id.btnPlay).getVisibility());
    assertEquals(View.VISIBLE, mn.findViewById(R.id.mSurfaceView).getVisibility());
    mn.finish();
    editor.pause().stop().destroy();
  }
}
