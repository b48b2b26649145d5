/*
 * Tests saving, opening, renaming and deleting circuit files in Documents/EasyLogicSimulator on
 * emulated external storage. It goes through the editor's Save button and its dialogs, the home
 * screen's list rows, and direct serialize and saveToFile calls. Other tests check that unreadable
 * files load nothing, that the about and upgrade dialogs close cleanly and the component limit
 * still holds, and that a recreated editor keeps its circuit, name and simulating mode. Dialogs
 * are found with ShadowDialog after the main looper has been idled.
 */
package com.obvaro.easylogicsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.circuit.Circuit;
import app.circuit.ColorIndicator;
import app.circuit.Connector;
import app.circuit.DialogController;
import app.circuit.DialogHelper;
import app.circuit.EditorMode;
import app.circuit.LogicLevel;
import app.circuit.RotatedText;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilesTest extends EditorTestBase {
  private File folder;

  @Before
  public void mountStorage() {
    // Marks external storage as mounted, so the app treats the storage directory as usable.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    folder = new File(Environment.getExternalStorageDirectory(), "Documents/EasyLogicSimulator");
  }

  /**
   * Storage permissions are granted only in tests that call this; without them Save requests
   * permission instead of asking for a name.
   */
  private void grantStorage() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  private static Dialog shownDialog() {
    // Idling the main looper runs posted work, so a dialog shown asynchronously exists before
    // getLatestDialog is read.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    assertTrue(dialog.isShowing());
    return dialog;
  }

  private static String title(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  private static void click(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    // Idling after the click lets the dismissal and any work it posts finish before the caller's
    // assertions.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The name is typed without an extension; the file is written as name plus ".els".
   */
  private void saveAs(String name) {
    press(R.id.btnSave);
    Dialog dialog = shownDialog();
    assertEquals("Save circuit as", title(dialog, R.id.textViewTitle2));
    ((EditText) dialog.findViewById(R.id.editTextContent2)).setText(name);
    click(dialog, R.id.btnOk2);
  }

  private RotatedText placeAt(int buttonId, int x, int y) {
    RotatedText element = (RotatedText) place(buttonId);
    element.x = x;
    element.y = y;
    return element;
  }

  /**
   * Opens a separate editor with a "load" file name and an empty "state"; the one-element array
   * hands the controller back so the caller can close it.
   */
  private Mn open(ActivityController<Mn>[] holder, String fileName) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mn.class).putExtra("load", fileName).putExtra("state", "");
    holder[0] = Robolectric.buildActivity(Mn.class, intent).setup();
    return holder[0].get();
  }

  private static void close(ActivityController<Mn> controller) {
    controller.get().finish();
    controller.pause().stop().destroy();
  }

  @Test
  public void saveAsksForPermissionThenForANameAndSavesNamedCircuitsDirectly() throws Exception {
    place(R.id.btnAND);
    press(R.id.btnSave);
    // Without permission, Save only requests WRITE_EXTERNAL_STORAGE and shows no dialog.
    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(mn).getLastRequestedPermission().requestedPermissions[0]);
    assertNull(ShadowDialog.getLatestDialog());

    grantStorage();
    saveAs("adder");
    File file = new File(folder, "adder.els");
    assertTrue(file.exists());
    assertEquals("File saved!", ShadowToast.getTextOfLatestToast());
    // projectName keeps the extension, and both dialog flags are cleared once the save finishes.
    assertEquals("adder.els", circuit.projectName);
    assertFalse(DialogController.dialogShowing);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    place(R.id.btnOR);
    // After a reset, any dialog from the next Save would be recorded; none is, so a circuit that
    // already has a name is saved without asking.
    ShadowDialog.reset();
    press(R.id.btnSave);
    assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("OrGate@"));
    assertFalse(DialogController.dialogShowing);

    // A directory now stands where the file was, so the write fails and the error toast appears.
    assertTrue(file.delete() && file.mkdir());
    press(R.id.btnSave);
    assertEquals("Error. File is not saved!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void anExistingFileIsReplacedOnlyWhenConfirmed() throws Exception {
    grantStorage();
    folder.mkdirs();
    File file = new File(folder, "adder.els");
    // A file already holding "old" forces the replace prompt on the first save.
    Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
    place(R.id.btnAND);

    saveAs("adder");
    Dialog replace = shownDialog();
    assertEquals("File exists", title(replace, R.id.textViewTitle));
    // Cancel leaves the old contents in place and the circuit unnamed.
    click(replace, R.id.btnCancel);
    assertEquals("old", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    assertNull(circuit.projectName);
    assertFalse(DialogController.dialogShowing);

    saveAs("adder");
    // Confirming overwrites the file with the circuit, which holds ArcGate, the class btnAND
    // creates.
    click(shownDialog(), R.id.btnOk);
    assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("ArcGate@"));
    assertEquals("adder.els", circuit.projectName);
    assertFalse(DialogController.dialogShowing);
  }

  @Test
  public void openFromTheHomeListBringsEverythingBack() {
    grantStorage();
    RotatedText input = placeAt(R.id.btnLowHigh, 0, 210);
    ColorIndicator lamp = (ColorIndicator) placeAt(R.id.btnLamp, 150, 0);
    // One step on the lamp's values bar changes its stored value; the tap at (300, 340) then
    // closes the bar.
    press(R.id.btnValues);
    press(R.id.btnBuildRight);
    tap(300, 340);
    input.tag = "in";
    tapPin(input.pins.get(0));
    tapPin(lamp.pins.get(0));
    Connector wire = (Connector) circuit.components.get(2);
    frame();
    // Dragging segment 2 down by 30 from its rect's centre is recorded as the wire's offsetRight.
    drag(wire.segments.get(2).rect.centerX(), wire.segments.get(2).rect.centerY(), wire.segments.get(2).rect.centerX(), wire.segments.get(2).rect.centerY() + 30);
    frame();
    assertEquals(30, wire.offsetRight);
    // The view is shifted before saving; the reloaded circuit must still serialize to exactly the
    // text captured here.
    circuit.clipboard.matrix.postTranslate(30, 60);
    saveAs("lamp");
    int counter = circuit.margin;
    String saved = circuit.selection.serialize();

    HomeActivity home = HomeScreenTest.startHome();
    ListView list = home.findViewById(R.id.listView);
    // populateItems builds the list's rows; the first row is the only saved file.
    shadowOf(list).populateItems();
    // The row's load button starts the editor with the file name in the "load" extra.
    list.getChildAt(0).findViewById(R.id.btnLoadCircuitLoad).performClick();
    Intent load = shadowOf(home).getNextStartedActivity();
    assertEquals("lamp.els", load.getStringExtra("load"));
    ActivityController<Mn> opened = Robolectric.buildActivity(Mn.class, load).setup();
    Circuit loaded = opened.get().appController;
    try {
      assertEquals("lamp.els", loaded.projectName);
      assertEquals(counter, loaded.margin);
      assertEquals(saved, loaded.selection.serialize());
      RotatedText input2 = (RotatedText) loaded.components.get(0);
      ColorIndicator lamp2 = (ColorIndicator) loaded.components.get(1);
      Connector wire2 = (Connector) loaded.components.get(2);
      assertEquals("in", input2.tag);
      assertEquals(lamp.marginTop, lamp2.marginTop);
      // The reloaded wire refers to the reloaded elements' own pins, so its links are rebuilt on
      // load.
      assertSame(input2.pins.get(0), wire2.sourcePin);
      assertSame(lamp2.pins.get(0), wire2.targetPin);
      assertEquals(30, wire2.offsetRight);

      View play = opened.get().findViewById(R.id.btnPlay);
      assertTrue(shadowOf(play).checkedPerformClick());
      // After Play, marking the input as changed also marks the connected lamp, so the rebuilt
      // wire carries signals.
      input2.setPathsChanged(true);
      assertTrue(lamp2.pathsChanged);
    } finally {
      // Closes the second editor even when an assertion fails, so it does not leak into later
      // tests.
      close(opened);
    }
  }

  @Test
  public void aFileThatCannotBeReadLoadsNothingAndLeavesTheCircuitUnnamed() throws Exception {
    folder.mkdirs();
    // Three contents the loader rejects, including an empty file.
    String[] contents = {"4@1@2\nArcGate@1\n", "", "4@1@two@1@0@0@0@1@0@0@0@1\n"};
    for (String content : contents) {
      ShadowToast.reset();
      Files.write(new File(folder, "bad.els").toPath(), content.getBytes(StandardCharsets.UTF_8));
      @SuppressWarnings("unchecked")
      ActivityController<Mn>[] holder = new ActivityController[1];
      Mn opened = open(holder, "bad.els");
      // A rejected file loads no components, shows the corrupted-file toast and leaves the circuit
      // unnamed.
      assertEquals(0, opened.appController.components.size());
      assertEquals("This file is corrupted or not supported!", ShadowToast.getTextOfLatestToast());
      assertNull(opened.appController.projectName);
      close(holder[0]);
    }

    // A directory with an .els name cannot be read as a file, so the circuit again stays unnamed.
    new File(folder, "folder.els").mkdir();
    @SuppressWarnings("unchecked")
    ActivityController<Mn>[] holder = new ActivityController[1];
    assertNull(open(holder, "folder.els").appController.projectName);
    close(holder[0]);
  }

  @Test
  public void everyElementClassComesBackFromItsFile() {
    grantStorage();
    // Batches of 16 split the 48 buttons into three circuits, each below the 20-component limit.
    for (int batch = 0; batch < EditorTest.BUTTONS.length; batch += 16) {
      for (int i = batch; i < Math.min(batch + 16, EditorTest.BUTTONS.length); i++) {
        RotatedText element = (RotatedText) place((Integer) EditorTest.BUTTONS[i][0]);
        // Positions spread 30 apart, and the values derived from i % 6 and i % 4 differ between
        // neighbours, so a mixed-up field would change the serialized text.
        element.x = i * 30;
        // Rotate is pressed only for elements whose visible flag is set.
        if (element.visible) {
          press(R.id.btnRotate);
        }
        element.marginTop = i % 6;
        element.setOffsetX(i % 6);
        element.setOffsetY(i % 4);
        element.tag = "t" + i;
      }
      String saved = circuit.selection.serialize();
      // saveToFile writes directly, without dialogs, under a fixed name that each batch
      // overwrites.
      circuit.selection.saveToFile("batch.els");
      @SuppressWarnings("unchecked")
      ActivityController<Mn>[] holder = new ActivityController[1];
      Mn opened = open(holder, "batch.els");
      assertEquals(saved, opened.appController.selection.serialize());
      close(holder[0]);
      // Emptying the circuit lets the next batch start from zero components.
      circuit.components.clear();
    }
  }

  @Test
  public void renameAndDeleteChangeTheFileAndItsRow() throws Exception {
    grantStorage();
    folder.mkdirs();
    new File(folder, "a.els").createNewFile();
    new File(folder, "b.els").createNewFile();
    // A non-empty directory named like a circuit, which File.delete cannot remove.
    new File(folder, "d.els/inside").mkdirs();
    HomeActivity home = HomeScreenTest.startHome();
    ListView list = home.findViewById(R.id.listView);
    shadowOf(list).populateItems();
    View row = rowNamed(list, "a.els");

    // The rename dialog starts with the name minus its extension; renaming to the existing "b"
    // leaves a.els in place and closes the dialog.
    row.findViewById(R.id.btnLoadCircuitRename).performClick();
    Dialog rename = shownDialog();
    EditText name = rename.findViewById(R.id.editTextContent2);
    assertEquals("a", name.getText().toString());
    name.setText("b");
    click(rename, R.id.btnOk2);
    assertTrue(new File(folder, "a.els").exists());
    assertFalse(DialogHelper.shown);

    rowNamed(list, "a.els").findViewById(R.id.btnLoadCircuitRename).performClick();
    rename = shownDialog();
    ((EditText) rename.findViewById(R.id.editTextContent2)).setText("missing/c");
    click(rename, R.id.btnOk2);
    assertTrue(new File(folder, "a.els").exists());
    assertNotNull(rowNamed(list, "a.els"));

    rowNamed(list, "a.els").findViewById(R.id.btnLoadCircuitRename).performClick();
    rename = shownDialog();
    ((EditText) rename.findViewById(R.id.editTextContent2)).setText("c");
    // A free name renames the file; the row appears under its new name only after the list is
    // repopulated.
    click(rename, R.id.btnOk2);
    assertFalse(new File(folder, "a.els").exists());
    assertTrue(new File(folder, "c.els").exists());
    shadowOf(list).populateItems();
    assertNotNull(rowNamed(list, "c.els"));

    rowNamed(list, "b.els").findViewById(R.id.btnLoadCircuitDelete).performClick();
    Dialog delete = shownDialog();
    assertEquals("Delete circuit", title(delete, R.id.textViewTitle));
    // Confirming the delete removes b.els, leaving two rows: c.els and d.els.
    click(delete, R.id.btnOk);
    assertFalse(new File(folder, "b.els").exists());
    shadowOf(list).populateItems();
    assertEquals(2, list.getChildCount());
    assertFalse(DialogHelper.shown);

    // Deleting the non-empty d.els directory fails, so its row remains and the dialog flag is
    // still cleared.
    rowNamed(list, "d.els").findViewById(R.id.btnLoadCircuitDelete).performClick();
    click(shownDialog(), R.id.btnOk);
    assertTrue(new File(folder, "d.els").exists());
    shadowOf(list).populateItems();
    assertNotNull(rowNamed(list, "d.els"));
    assertFalse(DialogHelper.shown);
  }

  /**
   * Returns null when no row matches; callers either assert it is not null or call it directly and
   * fail.
   */
  private static View rowNamed(ListView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (name.equals(((TextView) row.findViewById(R.id.circuitTitle)).getText().toString())) {
        return row;
      }
    }
    return null;
  }

  @Test
  public void aboutOpensAndClosesAndUpgradeBuysNothing() {
    HomeActivity home = HomeScreenTest.startHome();
    shadowOf(home).clickMenuItem(R.id.action_about);
    Dialog about = shownDialog();
    click(about, R.id.btnAboutOk);
    assertFalse(about.isShowing());
    assertFalse(DialogHelper.shown);

    // Confirming the upgrade dialog buys nothing: the app stays non-premium and the Upgrade button
    // stays visible.
    home.findViewById(R.id.btnUpgrade).performClick();
    Dialog upgrade = shownDialog();
    assertEquals("One-time purchase", title(upgrade, R.id.textViewTitle));
    click(upgrade, R.id.btnOk);
    assertFalse(upgrade.isShowing());
    assertFalse(DialogHelper.shown);
    assertFalse(home.isPremium());
    assertEquals(View.VISIBLE, home.findViewById(R.id.btnUpgrade).getVisibility());

    // In the editor opened before the test, 21 presses still leave 20 components, so the limit
    // holds after the upgrade dialog.
    for (int i = 0; i < 21; i++) {
      press(R.id.btnNOT);
    }
    assertEquals(20, circuit.components.size());
  }

  @Test
  public void aRecreatedEditorKeepsItsCircuitNameModeAndView() {
    grantStorage();
    RotatedText input = placeAt(R.id.btnLowHigh, 0, 210);
    RotatedText lamp = placeAt(R.id.btnLamp, 30, 0);
    tapPin(input.pins.get(0));
    tapPin(lamp.pins.get(0));
    saveAs("kept");
    // A view shift and simulation mode are set up before recreation, so the test can check that
    // both survive it.
    circuit.clipboard.matrix.postTranslate(-30, 15);
    press(R.id.btnPlay);
    input.setPathsChanged(true);
    String saved = circuit.selection.serialize();

    // recreate destroys and rebuilds the activity, so mn and circuit must be read again from the
    // new instance.
    editor.recreate();
    mn = editor.get();
    circuit = mn.appController;
    assertEquals(saved, circuit.selection.serialize());
    assertEquals("kept.els", circuit.projectName);
    assertEquals(EditorMode.SIMULATING, circuit.clipboard.mode);
    assertTrue(circuit.renderer.running);
    assertTrue(visible(R.id.btnStop));
    RotatedText input2 = (RotatedText) circuit.components.get(0);
    // The rebuilt simulation still runs: after the input is marked changed, the lamp's pin reads
    // HIGH.
    input2.setPathsChanged(true);
    assertEquals(LogicLevel.HIGH, ((RotatedText) circuit.components.get(1)).pins.get(0).state);
  }
}
