/*
 * Drives the editor as a user would, through its buttons and simulated touches from
 * EditorTestBase, and checks the circuit that results. The tests cover placing each element type,
 * the 20-component limit, selecting and grid-snapped dragging, joining pins with wires and
 * dragging a wire's segments, rotating, deleting along with attached wires, drawing order, the
 * values bar, and panning and zooming in view mode. Each test starts from a fresh editor that the
 * base class opens from the home screen's menu.
 */
package com.obvaro.easylogicsimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import app.circuit.Alignment;
import app.circuit.CircuitElement;
import app.circuit.ClockGenerator;
import app.circuit.ColorIndicator;
import app.circuit.Connector;
import app.circuit.DFlipFlop;
import app.circuit.EditorMode;
import app.circuit.Frequency;
import app.circuit.PinSide;
import app.circuit.PositionedElement;
import app.circuit.Region;
import app.circuit.RotatedText;
import app.circuit.Rotation;
import app.circuit.TriggerType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest extends EditorTestBase {

  /**
   * Maps each palette button id to the simple class name of the element it creates; FilesTest
   * reuses this table to round-trip every element class through a file.
   */
  static final Object[][] BUTTONS = {
      {R.id.btnHighConstant, "HighSource"}, {R.id.btnLowConstant, "ZeroInputElement"},
      {R.id.btnLowHigh, "InputSwitch"}, {R.id.btnClock, "ClockGenerator"},
      {R.id.btnJunction2, "ToggleInput"}, {R.id.btnJunction3, "CrossInput"},
      {R.id.btnJunction4, "CrossFourInput"}, {R.id.btnButtonNO, "ToggleSwitchIcon"},
      {R.id.btnButtonNC, "Switch"}, {R.id.btnSwitchSPST, "ConnectorPair"},
      {R.id.btnBUFFER, "ArcOutput"}, {R.id.btnNOT, "NotGate"},
      {R.id.btnGateBUFFERC, "ThreeWayGate"}, {R.id.btnGateNOTC, "ControlledNotGate"},
      {R.id.btnAND, "ArcGate"}, {R.id.btnOR, "OrGate"}, {R.id.btnXOR, "NandGate"},
      {R.id.btnNAND, "NandGate2"}, {R.id.btnNOR, "ToggleIcon"}, {R.id.btnNXOR, "PriorityIcon"},
      {R.id.btnAND3, "ThreeInputLogicGate"}, {R.id.btnOR3, "TripleGate"}, {R.id.btnXOR3, "XorGate"},
      {R.id.btnNAND3, "CircleGate"}, {R.id.btnNOR3, "NorGate"}, {R.id.btnNXOR3, "ParityGate"},
      {R.id.btnAND4, "AndGate4Variant"}, {R.id.btnOR4, "QuadGate"},
      {R.id.btnXOR4, "FourInputParityGate"}, {R.id.btnNAND4, "CircleInput"},
      {R.id.btnNOR4, "ThresholdGateIcon"}, {R.id.btnNXOR4, "ParityGate2"},
      {R.id.btnAND5, "AndGate5Variant"}, {R.id.btnOR5, "AndGate"},
      {R.id.btnXOR5, "FiveInputParityGate"}, {R.id.btnNAND5, "Nand5Gate"},
      {R.id.btnNOR5, "OrGateIcon"}, {R.id.btnNXOR5, "ParityGate5"},
      {R.id.btnGateRSLatch, "SRLatch"}, {R.id.btnGateJKLatch, "JKFlipFlop"},
      {R.id.btnGateRSFlipFlop, "SetResetLatch"}, {R.id.btnGateJKFlipFlop, "JKFlipFlop2"},
      {R.id.btnDFlipFlop, "DFlipFlop"}, {R.id.btnTFlipFlop, "EdgeFlipFlop"},
      {R.id.btn7DisplaySegment, "SevenSegmentDisplayAlt"},
      {R.id.btn7DisplaySegmentBCD, "SevenSegmentDisplay"},
      {R.id.btnDisplayMatrix7X5, "KeypadMatrix"}, {R.id.btnLamp, "ColorIndicator"},
  };

  @Test
  public void everyButtonPlacesItsElementSelectedAtTheCentre() {
    // Pins the table's size, so adding or removing a button without updating the table fails here.
    assertEquals(48, BUTTONS.length);
    for (Object[] button : BUTTONS) {
      CircuitElement element = place((Integer) button[0]);
      assertEquals(button[1], element.getClass().getSimpleName());
      // Every element type lands at (150, 150), whatever its size.
      assertEquals(button[1] + " x", 150, element.x);
      assertEquals(button[1] + " y", 150, element.y);
      // clipboard.activeWire holds the current selection, and a newly placed element is already
      // selected.
      assertSame(element, circuit.clipboard.activeWire);
      assertTrue(((PositionedElement) element).enabled);
      frame();
      press(R.id.btnDelete);
      // Deleting the selection empties the circuit on every pass, so the 48 placements never reach
      // the 20-component limit.
      assertEquals(0, circuit.components.size());
    }
  }

  @Test
  public void theTwentyFirstElementIsRefused() {
    // Twenty placements fill the circuit to its limit.
    for (int i = 0; i < 20; i++) {
      place(R.id.btnNOT);
    }
    // press rather than place, because no element is appended and place would return the last
    // existing one.
    press(R.id.btnNOT);
    assertEquals(20, circuit.components.size());
    assertEquals("Get the full version to insert unlimited components.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void longPressShowsTheButtonsName() {
    // A long press on a palette button shows the element's display name as a toast.
    assertTrue(mn.findViewById(R.id.btnDisplayMatrix7X5).performLongClick());
    assertEquals("LED Matrix 5X7", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tapSelectsAndDragMovesOnTheGrid() {
    PositionedElement gate = (PositionedElement) place(R.id.btnAND);
    // (300, 20) lies off the gate placed at (150, 150), so the tap clears the selection and
    // disables the buttons that need one, such as Delete.
    tap(300, 20);
    assertNull(circuit.clipboard.activeWire);
    assertFalse(gate.enabled);
    assertFalse(mn.findViewById(R.id.btnDelete).isEnabled());

    // (200, 200) falls inside the gate, so the tap selects it and enables Rotate.
    tap(200, 200);
    assertSame(gate, circuit.clipboard.activeWire);
    assertTrue(mn.findViewById(R.id.btnRotate).isEnabled());
    // The raw move is 150 + 65 = 215 and 150 + 35 = 185, but the gate ends at 210 and 180, so the
    // position snaps to a grid instead of following the finger exactly.
    drag(200, 200, 265, 235);
    assertEquals(210, gate.x);
    assertEquals(180, gate.y);

    // In view mode a drag pans rather than moving the element, so gate.x stays 210; Edit restores
    // edit mode for the remaining tests' assumptions.
    press(R.id.btnView);
    drag(240, 240, 300, 300);
    assertEquals(210, gate.x);
    press(R.id.btnEdit);
  }

  @Test
  public void twoPinsJoinOnceAndHoldKeepsThePinWhilePanning() {
    RotatedText gate = (RotatedText) place(R.id.btnAND);
    RotatedText input = (RotatedText) place(R.id.btnLowHigh);
    // Moves the input to (30, 0) so its pin sits well away from the gate's pins.
    input.x = 30;
    input.y = 0;
    // Tapping one pin and then another joins them with a Connector, appended as the third
    // component.
    tapPin(input.pins.get(0));
    tapPin(gate.pins.get(1));
    assertTrue(circuit.components.get(2) instanceof Connector);
    // The same pair tapped again in reverse order adds no second wire: the count stays 3.
    tapPin(gate.pins.get(1));
    tapPin(input.pins.get(0));
    assertEquals(3, circuit.components.size());

    Connector wire = (Connector) circuit.components.get(2);
    // Drawing a frame lays out the wire's segments and their touch rects before they are read.
    frame();
    Region bend = wire.segments.get(2);
    // Segment 2 is VERTICAL, so a horizontal drag started at its rect's centre moves its x by
    // exactly the 60 dragged.
    assertEquals(Alignment.VERTICAL, bend.status);
    int bendX = bend.x1;
    drag(bendX, bend.rect.centerY(), bendX + 60, bend.rect.centerY());
    frame();
    // Dragging a segment also selects its wire.
    assertSame(wire, circuit.clipboard.activeWire);
    assertEquals(bendX + 60, wire.segments.get(2).x1);

    // Tapping a pin that has no partner yet leaves it pending in clipboard.selectedPin.
    tapPin(gate.pins.get(2));
    assertSame(gate.pins.get(2), circuit.clipboard.selectedPin);
    // Hold keeps the pending pin while the next drag pans the view: moving from 300 to 250 shifts
    // the translation by about -50, within a tolerance of 10.
    press(R.id.btnHold);
    assertTrue(visible(R.id.btnRelease));
    drag(300, 340, 250, 300);
    assertEquals(-50, values(circuit.clipboard.matrix)[Matrix.MTRANS_X], 10);
    assertSame(gate.pins.get(2), circuit.clipboard.selectedPin);
    // Release drops the pending pin without creating a wire, so the count is still 3.
    press(R.id.btnRelease);
    assertNull(circuit.clipboard.selectedPin);
    assertEquals(3, circuit.components.size());
  }

  @Test
  public void rotateTurnsThePinsAndDeleteTakesTheWires() {
    RotatedText gate = (RotatedText) place(R.id.btnAND);
    // One rotation gives R90 and moves pin 0 to the right side, with its offsets recomputed to
    // (115, 55).
    press(R.id.btnRotate);
    assertEquals(Rotation.R90, gate.rotation);
    assertEquals(PinSide.RIGHT, gate.pins.get(0).side);
    assertEquals(115, gate.pins.get(0).offsetX3);
    assertEquals(55, gate.pins.get(0).offsetY3);

    RotatedText input = (RotatedText) place(R.id.btnHighConstant);
    input.y = 0;
    tapPin(input.pins.get(0));
    tapPin(gate.pins.get(1));
    // The tap lands inside the gate's body, 60 units from its corner, so it selects the gate
    // rather than the new wire.
    tap(gate.x + 60, gate.y + 60);
    assertSame(gate, circuit.clipboard.activeWire);
    // Deleting the gate also removes its wire; the input stays, and its pin no longer lists the
    // wire among its dependents.
    press(R.id.btnDelete);
    frame();
    assertEquals(1, circuit.components.size());
    assertSame(input, circuit.components.get(0));
    assertTrue(input.pins.get(0).dependents.isEmpty());
  }

  @Test
  public void frontAndBackChangeTheDrawingOrder() {
    CircuitElement first = place(R.id.btnAND);
    CircuitElement second = place(R.id.btnOR);
    // Back moves the selected element, the last one placed, to the start of the component list;
    // Front moves it to the end again.
    press(R.id.btnBack);
    assertSame(second, circuit.components.get(0));
    press(R.id.btnFront);
    assertSame(second, circuit.components.get(1));
    assertSame(first, circuit.components.get(0));
  }

  @Test
  public void valuesBarStepsAndWraps() {
    ClockGenerator clock = (ClockGenerator) place(R.id.btnClock);
    // The values bar replaces the commands toolbar while it is open.
    press(R.id.btnValues);
    assertTrue(visible(R.id.toolBarBuild));
    assertFalse(visible(R.id.toolBarCommands));
    assertEquals("1Hz", value());
    // Steps right run 1, 5, 10, 20 Hz and then wrap to 0.2 Hz, whose half period is 1000 / (2 ×
    // 0.2) = 2500 ms.
    for (String expected : new String[] {"5Hz", "10Hz", "20Hz", "0.2Hz"}) {
      press(R.id.btnBuildRight);
      assertEquals(expected, value());
    }
    assertEquals(Frequency.HZ0_2, clock.frequencyRange);
    assertEquals(2500, clock.halfPeriodMillis);
    // A step left from the wrapped value goes back to 20 Hz.
    press(R.id.btnBuilLeft);
    assertEquals("20Hz", value());
    // A tap on empty canvas closes the values bar and brings back the commands toolbar.
    tap(10, 10);
    assertFalse(visible(R.id.toolBarBuild));
    assertTrue(visible(R.id.toolBarCommands));

    ColorIndicator lamp = (ColorIndicator) place(R.id.btnLamp);
    press(R.id.btnValues);
    // A lamp's values bar shows the colour view; five steps to the right leave its marginTop at 0.
    assertTrue(visible(R.id.viewLightColor));
    for (int i = 0; i < 5; i++) {
      press(R.id.btnBuildRight);
    }
    assertEquals(0, lamp.marginTop);
    tap(10, 10);

    DFlipFlop flipFlop = (DFlipFlop) place(R.id.btnDFlipFlop);
    press(R.id.btnValues);
    // A D flip-flop starts at rising-edge triggering; one step left selects low level, stored in
    // anchor, and relabels input 2 as EN'.
    assertEquals("Raising Edge", value());
    press(R.id.btnBuilLeft);
    assertEquals("Low Level", value());
    assertEquals(TriggerType.LOW_LEVEL, flipFlop.anchor);
    assertEquals("EN'", flipFlop.labels.get(2).text);
  }

  @Test
  public void viewHidesTheToolsDragPansAndPinchZooms() {
    CircuitElement gate = place(R.id.btnAND);
    // View mode hides the element palette and shows the Edit button and the limit view.
    press(R.id.btnView);
    assertEquals(EditorMode.VIEWING, circuit.clipboard.mode);
    assertFalse(visible(R.id.toolBarElements));
    assertTrue(visible(R.id.btnEdit));
    assertTrue(visible(R.id.viewLimit));
    // Dragging by (60, 30) in view mode pans by about 60 on x and leaves the element at 150.
    drag(200, 200, 260, 230);
    assertEquals(150, gate.x);
    assertEquals(60, values(circuit.clipboard.matrix)[Matrix.MTRANS_X], 10);

    // Spreading two fingers from 180 to 300 apart raises the x scale above 1.2; the full ratio
    // would be 300 / 180 ≈ 1.67.
    pinch(180, 300);
    assertTrue(values(circuit.clipboard.matrix)[Matrix.MSCALE_X] > 1.2f);
    press(R.id.btnEdit);
    assertTrue(visible(R.id.toolBarElements));
    assertFalse(visible(R.id.viewLimit));
  }

  /**
   * Reads the text shown in the values bar.
   */
  private String value() {
    return ((TextView) mn.findViewById(R.id.textValue)).getText().toString();
  }

  private static float[] values(Matrix matrix) {
    // getValues fills the 3×3 matrix row by row; the Matrix.MTRANS_X and MSCALE_X constants index
    // into this array.
    float[] values = new float[9];
    matrix.getValues(values);
    return values;
  }

  /** Two fingers that move apart from span to endSpan. */
  private void pinch(float span, float endSpan) {
    long down = SystemClock.uptimeMillis();
    // The fingers stay level at y = 170, placed symmetrically around x = 160.
    float cx = 160;
    float cy = 170;
    MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
    props[0].id = 0;
    props[1].id = 1;
    // Step 0 puts both fingers down and steps 1 to 6 move them; the span is interpolated linearly,
    // so at step 3 from 180 to 300 the span is 240, giving a half of 120 and fingers at 40 and
    // 280.
    for (int step = 0; step <= 6; step++) {
      float half = (span + (endSpan - span) * step / 6) / 2;
      MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
      coords[0].x = cx - half;
      coords[0].y = cy;
      coords[1].x = cx + half;
      coords[1].y = cy;
      // The second finger's down is ACTION_POINTER_DOWN with pointer index 1 shifted into the
      // action's index bits.
      int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
      if (step == 0) {
        // A gesture must open with a primary ACTION_DOWN; with a pointer count of 1 only the first
        // entry of props and coords is used.
        MotionEvent first = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        mn.surfaceView.dispatchTouchEvent(first);
      }
      // Event times advance 20 ms per step so the moves arrive in time order.
      MotionEvent event = MotionEvent.obtain(down, down + step * 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
      mn.surfaceView.dispatchTouchEvent(event);
    }
  }
}
