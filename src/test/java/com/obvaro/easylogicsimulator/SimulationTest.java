/*
 * Robolectric tests that build circuits with the editor helpers inherited from EditorTestBase
 * (place, tapPin, tap, touch, press, frame, visible and the shared circuit field). They run the
 * circuits with btnPlay and check pin levels, connector states, palette paths and error dialogs.
 * The helpers here move placed elements to set coordinates, wire two pins by tapping them in turn,
 * and force a pin's level directly. Most checks read pin 0 as the element's output and the pins
 * after it as inputs.
 */
package com.obvaro.easylogicsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;
import app.circuit.CircuitElement;
import app.circuit.ClockGenerator;
import app.circuit.ColorIndicator;
import app.circuit.Connector;
import app.circuit.EditorMode;
import app.circuit.LogicLevel;
import app.circuit.Pin;
import app.circuit.RotatedText;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimulationTest extends EditorTestBase {

  /**
   * The placed element is moved to fixed coordinates, so later taps at offsets such as x+30, y+60
   * land on it.
   */
  private RotatedText placeAt(int buttonId, int x, int y) {
    RotatedText element = (RotatedText) place(buttonId);
    element.x = x;
    element.y = y;
    return element;
  }

  private void wire(Pin a, Pin b) {
    tapPin(a);
    tapPin(b);
  }

  /**
   * Sets the level straight on the pin with no wire or input element, so the change reaches the
   * element at once.
   */
  private static void drive(Pin pin, boolean high) {
    pin.setState(high ? LogicLevel.HIGH : LogicLevel.LOW);
  }

  private static LogicLevel level(boolean high) {
    return high ? LogicLevel.HIGH : LogicLevel.LOW;
  }

  @Test
  public void playDrivesTheCircuitAndStopClearsIt() {
    // The switchable input and the HIGH constant feed AND inputs 1 and 2, and output 0 drives the
    // lamp. With the input still LOW, the output stays LOW after Play.
    RotatedText input = placeAt(R.id.btnLowHigh, 0, 210);
    RotatedText high = placeAt(R.id.btnHighConstant, 120, 210);
    RotatedText gate = placeAt(R.id.btnAND, 30, 30);
    ColorIndicator lamp = (ColorIndicator) placeAt(R.id.btnLamp, 240, 30);
    wire(input.pins.get(0), gate.pins.get(1));
    wire(high.pins.get(0), gate.pins.get(2));
    wire(gate.pins.get(0), lamp.pins.get(0));

    press(R.id.btnPlay);
    assertEquals(EditorMode.SIMULATING, circuit.clipboard.mode);
    assertTrue(visible(R.id.btnStop));
    assertFalse(visible(R.id.btnPlay));
    assertEquals(LogicLevel.LOW, gate.pins.get(0).state);
    assertFalse(lamp.pathsChanged);

    // Taps at (30, 270) inside the input at (0, 210), which toggles it HIGH. With both AND inputs
    // high the output and lamp go HIGH.
    tap(input.x + 30, input.y + 60);
    assertEquals(LogicLevel.HIGH, gate.pins.get(0).state);
    assertTrue(lamp.pathsChanged);
    // The gate-to-lamp wire was made last, so its connector is the last component, and its
    // pendingState holds the new level.
    Connector toLamp = (Connector) circuit.components.get(circuit.components.size() - 1);
    assertEquals(LogicLevel.HIGH, toLamp.pendingState);
    frame();
    assertFalse(circuit.palette.greenGuidePath.isEmpty());
    assertFalse(circuit.palette.alertStrokePath.isEmpty());
    // segmentPaths is indexed by the lamp's marginTop value.
    assertFalse(circuit.palette.segmentPaths.get(lamp.marginTop).isEmpty());

    press(R.id.btnStop);
    assertEquals(EditorMode.EDITING, circuit.clipboard.mode);
    assertTrue(visible(R.id.btnPlay));
    // After Stop every pin must be back to NONE. Any component that is not a RotatedText is cast
    // to Connector, so another element type here would throw.
    for (CircuitElement element : circuit.components) {
      if (element instanceof RotatedText) {
        for (Pin pin : ((RotatedText) element).pins) {
          assertEquals(LogicLevel.NONE, pin.state);
        }
      } else {
        assertEquals(LogicLevel.NONE, ((Connector) element).pendingState);
      }
    }
  }

  @Test
  public void everyGateGivesItsTruthTable() {
    // Each row holds the button id, the input count and the expected output as a function of the
    // inputs, where in[i] is the level forced on pin 1+i.
    Object[][] gates = {
        {R.id.btnNOT, 1, (Predicate<boolean[]>) in -> !in[0]},
        {R.id.btnBUFFER, 1, (Predicate<boolean[]>) in -> in[0]},
        {R.id.btnGateBUFFERC, 2, (Predicate<boolean[]>) in -> in[1] && in[0]},
        {R.id.btnGateNOTC, 2, (Predicate<boolean[]>) in -> !(in[1] && in[0])},
        {R.id.btnAND, 2, and()}, {R.id.btnOR, 2, or()}, {R.id.btnXOR, 2, xor()},
        {R.id.btnNAND, 2, and().negate()}, {R.id.btnNOR, 2, or().negate()}, {R.id.btnNXOR, 2, xor().negate()},
        {R.id.btnAND3, 3, and()}, {R.id.btnOR3, 3, or()}, {R.id.btnXOR3, 3, xor()},
        {R.id.btnNAND3, 3, and().negate()}, {R.id.btnNOR3, 3, or().negate()}, {R.id.btnNXOR3, 3, xor().negate()},
        {R.id.btnAND4, 4, and()}, {R.id.btnOR4, 4, or()}, {R.id.btnXOR4, 4, xor()},
        {R.id.btnNAND4, 4, and().negate()}, {R.id.btnNOR4, 4, or().negate()}, {R.id.btnNXOR4, 4, xor().negate()},
        {R.id.btnAND5, 5, and()}, {R.id.btnOR5, 5, or()}, {R.id.btnXOR5, 5, xor()},
        {R.id.btnNAND5, 5, and().negate()}, {R.id.btnNOR5, 5, or().negate()}, {R.id.btnNXOR5, 5, xor().negate()},
    };
    for (Object[] row : gates) {
      RotatedText gate = (RotatedText) place((Integer) row[0]);
      int inputs = (Integer) row[1];
      @SuppressWarnings("unchecked")
      Predicate<boolean[]> function = (Predicate<boolean[]>) row[2];
      press(R.id.btnPlay);
      // Runs through all 1<<inputs combinations; bit i of v drives pin 1+i. For 3 inputs, v=5
      // gives in = {true, false, true}, so AND3 must give LOW and XOR3 must give LOW.
      for (int v = 0; v < 1 << inputs; v++) {
        boolean[] in = new boolean[inputs];
        for (int i = 0; i < inputs; i++) {
          in[i] = (v >> i & 1) == 1;
          drive(gate.pins.get(1 + i), in[i]);
        }
        assertEquals(gate.getClass().getSimpleName() + " " + v, level(function.test(in)), gate.pins.get(0).state);
      }
      // Stops the run, then selects the gate by tapping at (x+60, y+60) and deletes it before the
      // next row places its own gate.
      press(R.id.btnStop);
      tap(gate.x + 60, gate.y + 60);
      press(R.id.btnDelete);
    }
  }

  /**
   * True only if no input is false; the four-input row {1,1,0,1} gives false.
   */
  private static Predicate<boolean[]> and() {
    return in -> {
      for (boolean b : in) if (!b) return false;
      return true;
    };
  }

  private static Predicate<boolean[]> or() {
    return in -> {
      for (boolean b : in) if (b) return true;
      return false;
    };
  }

  /**
   * Odd parity: {true, true, false} flips twice and gives false, {true, false, false} gives true.
   */
  private static Predicate<boolean[]> xor() {
    return in -> {
      boolean odd = false;
      for (boolean b : in) odd ^= b;
      return odd;
    };
  }

  /** Steps the flip-flop's trigger in the values bar: 0 rising, 1 falling, 2 high, 3 low level. */
  private void chooseTrigger(RotatedText flipFlop, int index) {
    // Selects the flip-flop with a tap at (x+90, y+90), then opens the values bar. Index presses
    // of btnBuildRight step the trigger, and the last tap is at (5, 5).
    tap(flipFlop.x + 90, flipFlop.y + 90);
    press(R.id.btnValues);
    for (int i = 0; i < index; i++) {
      press(R.id.btnBuildRight);
    }
    tap(5, 5);
  }

  @Test
  public void dFlipFlopFollowsItsTriggerAndPresetClear() {
    String[] modes = {"rising", "falling", "high", "low"};
    for (int mode = 0; mode < 4; mode++) {
      RotatedText ff = placeAt(R.id.btnDFlipFlop, 60, 60);
      chooseTrigger(ff, mode);
      Pin q = ff.pins.get(0), d = ff.pins.get(2), clk = ff.pins.get(3);
      // Falling (1) and low (3) are active when clk is LOW. For mode 1 clk is first driven HIGH,
      // and driving it LOW then loads d, so q goes HIGH.
      boolean activeHigh = mode != 1 && mode != 3;
      press(R.id.btnPlay);
      drive(clk, !activeHigh);
      drive(d, true);
      assertEquals(modes[mode], LogicLevel.LOW, q.state);
      drive(clk, activeHigh);
      assertEquals(modes[mode], LogicLevel.HIGH, q.state);
      drive(d, false);
      // With clk still active and d dropped, the level modes (2, 3) follow d to LOW while the edge
      // modes keep HIGH. After clk goes inactive, d rising changes neither.
      assertEquals(modes[mode], mode >= 2 ? LogicLevel.LOW : LogicLevel.HIGH, q.state);
      drive(clk, !activeHigh);
      drive(d, true);
      assertEquals(modes[mode], mode >= 2 ? LogicLevel.LOW : LogicLevel.HIGH, q.state);
      press(R.id.btnStop);
      tap(ff.x + 90, ff.y + 90);
      press(R.id.btnDelete);
    }

    RotatedText ff = placeAt(R.id.btnDFlipFlop, 60, 60);
    press(R.id.btnPlay);
    // Pin 4 alone forces q HIGH and its complement pin 1 LOW, pin 5 alone gives the reverse, and
    // both at once give LOW on both outputs.
    drive(ff.pins.get(4), true);
    assertEquals(LogicLevel.HIGH, ff.pins.get(0).state);
    assertEquals(LogicLevel.LOW, ff.pins.get(1).state);
    drive(ff.pins.get(4), false);
    drive(ff.pins.get(5), true);
    assertEquals(LogicLevel.LOW, ff.pins.get(0).state);
    assertEquals(LogicLevel.HIGH, ff.pins.get(1).state);
    drive(ff.pins.get(4), true);
    assertEquals(LogicLevel.LOW, ff.pins.get(0).state);
    assertEquals(LogicLevel.LOW, ff.pins.get(1).state);
  }

  @Test
  public void latchesAndToggleFlipFlopsChangeOncePerClock() {
    // The JK latch uses trigger index 2. With pins 2 and 3 both high, q stays LOW until pin 6 is
    // driven high.
    RotatedText jk = placeAt(R.id.btnGateJKLatch, 0, 0);
    chooseTrigger(jk, 2);
    RotatedText sr = placeAt(R.id.btnGateRSLatch, 200, 0);
    RotatedText t = placeAt(R.id.btnTFlipFlop, 0, 200);
    RotatedText rs = placeAt(R.id.btnGateRSFlipFlop, 200, 200);
    press(R.id.btnPlay);

    drive(jk.pins.get(2), true);
    drive(jk.pins.get(3), true);
    assertEquals(LogicLevel.LOW, jk.pins.get(0).state);
    drive(jk.pins.get(6), true);
    assertEquals(LogicLevel.HIGH, jk.pins.get(0).state);
    assertEquals(LogicLevel.LOW, jk.pins.get(1).state);

    // The RS latch only changes when pin 6 goes high. Setting pin 2 or pin 3 while pin 6 is low
    // leaves q as it was until the next rise.
    drive(sr.pins.get(6), false);
    drive(sr.pins.get(2), true);
    assertEquals(LogicLevel.LOW, sr.pins.get(0).state);
    drive(sr.pins.get(6), true);
    assertEquals(LogicLevel.HIGH, sr.pins.get(0).state);
    drive(sr.pins.get(2), false);
    drive(sr.pins.get(3), true);
    drive(sr.pins.get(6), false);
    assertEquals(LogicLevel.HIGH, sr.pins.get(0).state);
    drive(sr.pins.get(6), true);
    assertEquals(LogicLevel.LOW, sr.pins.get(0).state);

    // With pin 2 held high, each low-to-high change of pin 3 inverts q: first HIGH, then LOW.
    drive(t.pins.get(3), false);
    drive(t.pins.get(2), true);
    drive(t.pins.get(3), true);
    assertEquals(LogicLevel.HIGH, t.pins.get(0).state);
    drive(t.pins.get(3), false);
    drive(t.pins.get(3), true);
    assertEquals(LogicLevel.LOW, t.pins.get(0).state);

    // This element changes with no clock: pin 2 sets q HIGH, q stays HIGH when pin 2 falls, and
    // pin 3 resets it to LOW.
    drive(rs.pins.get(2), true);
    assertEquals(LogicLevel.HIGH, rs.pins.get(0).state);
    drive(rs.pins.get(2), false);
    assertEquals(LogicLevel.HIGH, rs.pins.get(0).state);
    drive(rs.pins.get(3), true);
    assertEquals(LogicLevel.LOW, rs.pins.get(0).state);
  }

  @Test
  public void inputsSwitchesAndButtonsDriveThroughAJunction() {
    RotatedText input = placeAt(R.id.btnLowHigh, 0, 0);
    RotatedText junction = placeAt(R.id.btnJunction2, 150, 30);
    RotatedText lamp = placeAt(R.id.btnLamp, 240, 0);
    RotatedText spst = placeAt(R.id.btnSwitchSPST, 0, 180);
    RotatedText no = placeAt(R.id.btnButtonNO, 90, 180);
    RotatedText nc = placeAt(R.id.btnButtonNC, 180, 180);
    wire(input.pins.get(0), junction.pins.get(1));
    wire(junction.pins.get(0), lamp.pins.get(0));
    press(R.id.btnPlay);
    assertFalse(lamp.pathsChanged);
    // (30, 60) lies inside the input at (0, 0); each tap toggles it, and the level passes through
    // the junction to turn the lamp on and off.
    tap(30, 60);
    assertTrue(lamp.pathsChanged);
    tap(30, 60);
    assertFalse(lamp.pathsChanged);

    // Switch taps are offset (30, 60) from each element. A tap latches the SPST switch HIGH, while
    // NO and NC buttons only hold their level between ACTION_DOWN and ACTION_UP, NO going HIGH and
    // NC going LOW.
    tap(30, 240);
    assertEquals(LogicLevel.HIGH, spst.pins.get(0).state);
    assertEquals(LogicLevel.LOW, no.pins.get(0).state);
    assertEquals(LogicLevel.HIGH, nc.pins.get(0).state);
    touch(MotionEvent.ACTION_DOWN, 120, 240);
    assertEquals(LogicLevel.HIGH, no.pins.get(0).state);
    touch(MotionEvent.ACTION_UP, 120, 240);
    assertEquals(LogicLevel.LOW, no.pins.get(0).state);
    touch(MotionEvent.ACTION_DOWN, 210, 240);
    assertEquals(LogicLevel.LOW, nc.pins.get(0).state);
    touch(MotionEvent.ACTION_UP, 210, 240);
    assertEquals(LogicLevel.HIGH, nc.pins.get(0).state);
  }

  @Test
  public void displaysLightTheirSegmentsInTheChosenColour() {
    // One btnBuildRight press is given for the raw display and two for the matrix. Their lit
    // segments are then expected in segmentPaths slots 1 and 2, and slot 0 is already non-empty
    // after the first frame.
    RotatedText raw = placeAt(R.id.btn7DisplaySegment, 0, 0);
    press(R.id.btnValues);
    press(R.id.btnBuildRight);
    RotatedText matrix = placeAt(R.id.btnDisplayMatrix7X5, 140, 0);
    press(R.id.btnValues);
    press(R.id.btnBuildRight);
    press(R.id.btnBuildRight);
    placeAt(R.id.btn7DisplaySegmentBCD, 0, 300);
    press(R.id.btnPlay);
    frame();
    assertFalse(circuit.palette.segmentPaths.get(0).isEmpty());
    assertTrue(circuit.palette.segmentPaths.get(1).isEmpty());
    assertTrue(circuit.palette.segmentPaths.get(2).isEmpty());
    drive(raw.pins.get(2), true);
    frame();
    assertFalse(circuit.palette.segmentPaths.get(1).isEmpty());
    // Pin 0 alone leaves slot 2 empty; slot 2 only fills once pin 5 is also driven.
    drive(matrix.pins.get(0), true);
    frame();
    assertTrue(circuit.palette.segmentPaths.get(2).isEmpty());
    drive(matrix.pins.get(5), true);
    frame();
    assertFalse(circuit.palette.segmentPaths.get(2).isEmpty());
  }

  @Test
  public void clocksTickAtTheirFrequencyAndShareOneDriver() throws Exception {
    ClockGenerator first = (ClockGenerator) placeAt(R.id.btnClock, 0, 0);
    ClockGenerator second = (ClockGenerator) placeAt(R.id.btnClock, 90, 0);
    press(R.id.btnPlay);
    // Only the first clock runs after Play, yet the second clock's output still toggles, and the
    // first output pin lists exactly one dependent.
    assertTrue(first.running);
    assertFalse(second.running);
    assertEquals(1, first.pins.get(0).dependents.size());
    Pin out = second.pins.get(0);
    long start = System.currentTimeMillis();
    // Polls real time in 5 ms steps, giving up after 2 s. It waits for a HIGH, then times how long
    // it takes to fall back to LOW. That half period must fall strictly between 350 and 900 ms.
    while (out.state != LogicLevel.HIGH && System.currentTimeMillis() - start < 2000) {
      Thread.sleep(5);
    }
    assertEquals(LogicLevel.HIGH, out.state);
    long high = System.currentTimeMillis();
    while (out.state != LogicLevel.LOW && System.currentTimeMillis() - high < 2000) {
      Thread.sleep(5);
    }
    long halfPeriod = System.currentTimeMillis() - high;
    assertTrue("half period " + halfPeriod, halfPeriod > 350 && halfPeriod < 900);
    press(R.id.btnStop);
    assertTrue(first.pins.get(0).dependents.isEmpty());
    assertFalse(first.running);
  }

  private Dialog dialogTitled(String title) {
    // Idles the main looper so a dialog posted by the run is shown before the latest one is read.
    shadowOf(Looper.getMainLooper()).idle();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertNotNull(dialog);
    assertTrue(dialog.isShowing());
    assertEquals(title, ((TextView) dialog.findViewById(R.id.textViewTitle)).getText().toString());
    return dialog;
  }

  /**
   * Whichever button closes the dialog, the editor must be back in EDITING with Play visible.
   */
  private void close(Dialog dialog, int button) {
    dialog.findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(dialog.isShowing());
    assertEquals(EditorMode.EDITING, circuit.clipboard.mode);
    assertTrue(visible(R.id.btnPlay));
  }

  @Test
  public void oscillationAndShortCircuitStopTheRun() {
    RotatedText not = placeAt(R.id.btnNOT, 0, 0);
    // NOT's output is wired to its own input. The NOT is component 0, so the loop's connector is
    // at index 1.
    wire(not.pins.get(0), not.pins.get(1));
    Connector loop = (Connector) circuit.components.get(1);
    press(R.id.btnPlay);
    close(dialogTitled("Oscillation"), R.id.btnOk);
    assertTrue(circuit.renderer.components.isEmpty());

    // Taps the centre of the loop's third segment to select the wire and delete it, so the second
    // run raises no dialog.
    tap(loop.segments.get(2).rect.centerX(), loop.segments.get(2).rect.centerY());
    press(R.id.btnDelete);
    press(R.id.btnPlay);
    // getLatestDialog may still return the dismissed Oscillation dialog, so the check only proves
    // that no dialog is showing.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    drive(not.pins.get(1), true);
    assertEquals(LogicLevel.LOW, not.pins.get(0).state);
    press(R.id.btnStop);

    RotatedText high = placeAt(R.id.btnHighConstant, 150, 0);
    RotatedText low = placeAt(R.id.btnLowConstant, 240, 0);
    // Wiring the HIGH and LOW constants to each other gives the "Short circuit" dialog, and Cancel
    // must also return to editing.
    wire(high.pins.get(0), low.pins.get(0));
    press(R.id.btnPlay);
    close(dialogTitled("Short circuit"), R.id.btnCancel);
  }
}
