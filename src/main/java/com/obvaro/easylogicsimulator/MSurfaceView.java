/*
 * Surface that renders a Circuit and turns touches into editing, wiring and simulation actions.
 * All touch state lives in the circuit's ViewportController (project.clipboard). Every event first
 * feeds that controller's gesture and scale detectors. ACTION_DOWN then hit-tests components in
 * circuit coordinates and, depending on EditorMode, drags an element, flips pathsChanged on inputs
 * and outputs, or pairs two pins into a new Connector. MOVE pans and resizes the active element on
 * a 30-unit grid, the up events end the drag, and every event ends with a redraw request.
 * drawFrame locks the holder's canvas, applies the controller's matrix and asks project.palette to
 * draw.
 */
package com.obvaro.easylogicsimulator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.circuit.Circuit;
import app.circuit.CircuitElement;
import app.circuit.Connector;
import app.circuit.EditorMode;
import app.circuit.RotatedText;
import app.circuit.InputSwitch;
import app.circuit.Pin;
import app.circuit.PositionedElement;
import app.circuit.InvertingOutput;
import app.circuit.NonInvertingOutput;
import app.circuit.ToolBarController;
import app.circuit.ViewportController;
import app.circuit.Wire;
import app.circuit.SwitchType;

public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Must be set through setProject before the surface is created or touched. surfaceCreated and
     * onTouchEvent use it without a null check; only drawFrame checks.
     */
    public Circuit project;

    public MSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        project.clipboard.invalidateView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewportController controller = project.clipboard;
        // Both detectors see every event first, so pinch zoom and gestures are tracked even when
        // this method also treats the event as a pan.
        controller.gestureDetector.onTouchEvent(event);
        controller.scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            controller.lastX = x;
            controller.lastY = y;
            controller.activePointerId = event.getPointerId(0);
            controller.matrix.getValues(controller.currentMatrixValues);
            float touchX = x;
            float[] values = controller.currentMatrixValues;
            // touch position in circuit coordinates
            int canvasX = (int) ((touchX - values[2]) / values[0]);
            float touchY = y;
            int canvasY = (int) ((touchY - values[5]) / values[4]);

            // topmost element under the touch, or one of its pins while editing
            CircuitElement touched = null;
            // The list is scanned from the end, so the match nearest the end of the list wins.
            for (int index = controller.host.components.size() - 1; index >= 0; index--) {
                if (!controller.host.components.get(index).contains(canvasX, canvasY)) {
                    continue;
                }
                touched = controller.host.components.get(index);
                // Pins of a RotatedText are tested only while editing, and a pin hit replaces the
                // element as the touched object.
                if (touched instanceof RotatedText && controller.mode == EditorMode.EDITING) {
                    RotatedText gate = (RotatedText) touched;
                    for (int p = 0; p < gate.pins.size(); p++) {
                        Rect bounds = gate.pins.get(p).bounds;
                        if (bounds != null && bounds.contains(canvasX, canvasY)) {
                            touched = gate.pins.get(p);
                            break;
                        }
                    }
                }
                break;
            }
            // Called even when touched is null, that is, when nothing was hit.
            controller.host.fileManager.updateForElement(touched);

            if (controller.mode != EditorMode.VIEWING) {
                if (touched instanceof PositionedElement) {
                    PositionedElement element = (PositionedElement) touched;
                    // Editing in read-only mode falls through without dragging.
                    if (controller.mode == EditorMode.EDITING && !controller.readOnly) {
                        controller.dragging = true;
                        controller.clearSelectedPin();
                        // Touching an element that is not yet enabled makes it the active one. Any
                        // previous active element is cleared first, and the toolbar selection is
                        // updated.
                        if (!element.enabled) {
                            if (controller.activeWire != null) {
                                controller.clearActiveWire();
                            }
                            element.setEnabled(true);
                            controller.activeWire = element;
                            controller.host.activity.uiUpdater.updateSelection(element);
                        }
                        if (controller.activeWire != null) {
                            controller.matrix.getValues(controller.currentMatrixValues);
                            float[] scaleValues = controller.currentMatrixValues;
                            int gridX = (int) (touchX / scaleValues[0]);
                            controller.matrix.getValues(scaleValues);
                            int gridY = (int) (touchY / controller.currentMatrixValues[0]);
                            // snap to a 30 unit grid
                            int snappedX = gridX - gridX % 30;
                            int snappedY = gridY - gridY % 30;
                            controller.activeWire.setOffsetX2(snappedX);
                            controller.activeWire.setOffsetY2(snappedY);
                        }
                    } else if (controller.mode == EditorMode.SIMULATING) {
                        // In simulation, an InvertingOutput is stored as selectedElement and set
                        // to true. NonInvertingOutput and InputSwitch flip pathsChanged on each
                        // tap, and other elements are ignored.
                        if (!(element instanceof NonInvertingOutput) && !(element instanceof InputSwitch)) {
                            if (element instanceof InvertingOutput) {
                                (controller.selectedElement = (InvertingOutput) element).setPathsChanged(true);
                            }
                        } else {
                            // Both types are cast to RotatedText here, so they must share that
                            // base type.
                            RotatedText gate = (RotatedText) element;
                            if (gate.pathsChanged) {
                                gate.setPathsChanged(false);
                            } else {
                                gate.setPathsChanged(true);
                            }
                        }
                    }
                } else if (touched instanceof Pin) {
                    // A pin touch first cancels any active element. The first pin is remembered
                    // and highlighted, and the second completes the pair.
                    controller.clearActiveWire();
                    Pin first = controller.selectedPin;
                    Pin pin = (Pin) touched;
                    if (first == null) {
                        controller.selectedPin = pin;
                        pin.visible3 = true;
                        ToolBarController toolBar = controller.host.activity.uiUpdater;
                        toolBar.holdButton.setEnabled(true);
                        toolBar.releaseButton.setVisibility(View.GONE);
                    } else {
                        controller.secondPin = pin;
                        // Tapping the same pin twice only ends the selection. Otherwise a
                        // Connector is added unless a wire with contact type NONE already joins
                        // the two pins, which prevents duplicate links.
                        if (first != pin) {
                            boolean connected = false;
                            for (int c = 0; c < controller.selectedPin.dependents.size(); c++) {
                                Wire connector = controller.selectedPin.dependents.get(c);
                                if (connector.contactType == SwitchType.NONE
                                        && (connector.sourcePin == controller.secondPin || connector.targetPin == controller.secondPin)) {
                                    connected = true;
                                    break;
                                }
                            }
                            if (!connected) {
                                Circuit circuit = controller.host;
                                circuit.components.add(new Connector(circuit, controller.selectedPin, controller.secondPin));
                                controller.invalidateView();
                            }
                        }
                        // Both pins are unhighlighted and all pairing and toolbar state is reset,
                        // whether or not a connector was made.
                        controller.secondPin.visible3 = false;
                        controller.selectedPin.visible3 = false;
                        ToolBarController toolBar = controller.host.activity.uiUpdater;
                        toolBar.holdButton.setEnabled(false);
                        toolBar.releaseButton.setVisibility(View.GONE);
                        controller.setReadOnly(false);
                        controller.clearSelectedPin();
                        controller.secondPin = null;
                        controller.selectedPin = null;
                    }
                } else if (touched == null) {
                    // Tapping empty space drops both the active element and any half-made pin
                    // pair.
                    controller.clearActiveWire();
                    controller.clearSelectedPin();
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            controller.pointerIndex = event.findPointerIndex(controller.activePointerId);
            int x = (int) event.getX();
            int y = (int) event.getY();
            int dx = x - controller.lastX;
            int dy = y - controller.lastY;
            // The pan delta is added on every move, even while dragging. For example, lastX 100
            // and x 130 add 30 to offsetX.
            controller.offsetX += dx;
            controller.offsetY += dy;
            controller.lastX = x;
            controller.lastY = y;
            // Resizing is skipped during a pinch, so a zoom does not also stretch the active
            // element.
            if (controller.dragging && !controller.scaleDetector.isInProgress() && controller.activeWire != null) {
                controller.matrix.getValues(controller.currentMatrixValues);
                float[] values = controller.currentMatrixValues;
                int gridX = (int) (x / values[0]);
                controller.matrix.getValues(values);
                int gridY = (int) (y / controller.currentMatrixValues[0]);
                int snappedX = gridX - gridX % 30;
                int snappedY = gridY - gridY % 30;
                controller.activeWire.onResize(snappedX, snappedY);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (controller.activeWire != null) {
                controller.host.clipboard.invalidateView();
            }
            controller.dragging = false;
            // -1 marks that no pointer is active until the next ACTION_DOWN.
            controller.activePointerId = -1;
            controller.clearSimulatedElement();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            ViewportController viewport = controller.host.clipboard;
            if (viewport.activeWire != null) {
                viewport.invalidateView();
            }
            controller.dragging = false;
            controller.pointerIndex = event.getActionIndex();
            controller.pointerId = event.getPointerId(controller.pointerIndex);
            // the active pointer went up, continue with another one
            if (controller.pointerId == controller.activePointerId) {
                // With two fingers down, the remaining finger is index 1 if index 0 lifted, and
                // index 0 otherwise. lastX and lastY are reset to it, so the next MOVE does not
                // jump.
                int newPointerIndex = controller.pointerIndex == 0 ? 1 : 0;
                controller.lastX = (int) event.getX(newPointerIndex);
                controller.lastY = (int) event.getY(newPointerIndex);
                controller.activePointerId = event.getPointerId(newPointerIndex);
            }
            controller.clearSimulatedElement();
        }
        // Every event is consumed and followed by a redraw request.
        controller.invalidateView();
        return true;
    }

    public void drawFrame() {
        if (project != null) {
            Canvas c = null;
            try {
                // Locking on the holder makes concurrent drawFrame calls run one at a time.
                synchronized (getHolder()) {
                    // lockCanvas returns null when the surface is not ready. The resulting
                    // exception is caught, and the finally block posts only a canvas that was
                    // actually obtained.
                    c = getHolder().lockCanvas();
                    c.save();
                    // This is the same matrix that the touch code inverts, mapping circuit
                    // coordinates to the screen.
                    c.concat(project.clipboard.matrix);

                    // draw all the elements
                    project.palette.draw(c);

                    c.restore();

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    getHolder().unlockCanvasAndPost(c);
                }
            }
        }
    }

    public void setProject(Circuit project) {
        this.project = project;
    }
}
