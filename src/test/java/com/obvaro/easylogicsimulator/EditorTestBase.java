package com.obvaro.easylogicsimulator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import app.circuit.Circuit;
import app.circuit.CircuitElement;
import app.circuit.Pin;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Opens the editor from the home screen's menu and drives it as a user does. */
public abstract class EditorTestBase {
  ActivityController<Mn> editor;
  Mn mn;
  Circuit circuit;

  @Before
  public void openEditor() {
    // Opens the editor the way a user does, through the home screen's create item.
    HomeActivity home = HomeScreenTest.startHome();
    shadowOf(home).clickMenuItem(R.id.action_create);
    Intent started = shadowOf(home).getNextStartedActivity();
    editor = Robolectric.buildActivity(Mn.class, started).setup();
    mn = editor.get();
    circuit = mn.appController;
  }

  @After
  public void closeEditor() {
    mn.finish();
    editor.pause().stop().destroy();
  }

  /** A press on a visible, enabled button, through its android:onClick handler. */
  void press(int id) {
    View view = mn.findViewById(id);
    // checkedPerformClick fails on a hidden or disabled view, so every press also checks that the
    // button can be used.
    assertTrue(shadowOf(view).checkedPerformClick());
  }

  CircuitElement place(int buttonId) {
    press(buttonId);
    // Placement appends, so the newest element is the last one in the list.
    return circuit.components.get(circuit.components.size() - 1);
  }

  /**
   * What the device's frame does: the surface has no canvas under Robolectric, so the frame is
   * drawn on a bitmap, which also brings the hit areas up to date.
   */
  void frame() {
    Canvas canvas = new Canvas(Bitmap.createBitmap(mn.surfaceView.getWidth(), mn.surfaceView.getHeight(), Bitmap.Config.ARGB_8888));
    // Uses the same pan and zoom as the screen, so hit areas match where taps land.
    canvas.concat(circuit.clipboard.matrix);
    circuit.palette.draw(canvas);
  }

  void touch(int action, float x, float y) {
    // Every touch event is preceded by a frame, so hit areas follow the previous move.
    frame();
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    mn.surfaceView.dispatchTouchEvent(event);
    event.recycle();
  }

  void tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  void drag(float x0, float y0, float x1, float y1) {
    touch(MotionEvent.ACTION_DOWN, x0, y0);
    // Four moves at quarter steps. For 200 to 265 they go to 216.25, 232.5, 248.75 and 265.
    for (int i = 1; i <= 4; i++) {
      touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
    }
    touch(MotionEvent.ACTION_UP, x1, y1);
  }

  /** A tap on the pin's centre, in screen coordinates. */
  void tapPin(Pin pin) {
    frame();
    // Pin coordinates are in circuit space. mapPoints turns the centre into screen coordinates
    // through the current pan and zoom.
    float[] point = {pin.x + 5, pin.y + 5};
    circuit.clipboard.matrix.mapPoints(point);
    tap(point[0], point[1]);
  }

  boolean visible(int id) {
    return mn.findViewById(id).getVisibility() == View.VISIBLE;
  }
}
