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
import app.circuit.GateElement;
import app.circuit.InputSwitch;
import app.circuit.Pin;
import app.circuit.PositionedElement;
import app.circuit.PushButton;
import app.circuit.ToggleSwitch;
import app.circuit.ToolBarController;
import app.circuit.ViewportController;
import app.circuit.WireState;

public class MSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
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
        controller.gestureDetector.onTouchEvent(event);
        controller.scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            controller.lastX = x;
            controller.lastY = y;
            controller.activePointerId = event.getPointerId(0);
            controller.matrix.getValues(controller.matrixValues);
            float touchX = x;
            float[] values = controller.matrixValues;
            // touch position in circuit coordinates
            int canvasX = (int) ((touchX - values[2]) / values[0]);
            float touchY = y;
            int canvasY = (int) ((touchY - values[5]) / values[4]);

            // topmost element under the touch, or one of its pins while editing
            CircuitElement touched = null;
            for (int index = controller.circuit.elements.size() - 1; index >= 0; index--) {
                if (!controller.circuit.elements.get(index).contains(canvasX, canvasY)) {
                    continue;
                }
                touched = controller.circuit.elements.get(index);
                if (touched instanceof GateElement && controller.mode == EditorMode.EDITING) {
                    GateElement gate = (GateElement) touched;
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
            controller.circuit.inspector.show(touched);

            if (controller.mode != EditorMode.VIEWING) {
                if (touched instanceof PositionedElement) {
                    PositionedElement element = (PositionedElement) touched;
                    if (controller.mode == EditorMode.EDITING && !controller.locked) {
                        controller.dragging = true;
                        controller.clearHighlights();
                        if (!element.selected) {
                            if (controller.selected != null) {
                                controller.deselect();
                            }
                            element.setSelected(true);
                            controller.selected = element;
                            controller.circuit.editor.toolBar.showFor(element);
                        }
                        if (controller.selected != null) {
                            controller.matrix.getValues(controller.matrixValues);
                            float[] scaleValues = controller.matrixValues;
                            int gridX = (int) (touchX / scaleValues[0]);
                            controller.matrix.getValues(scaleValues);
                            int gridY = (int) (touchY / controller.matrixValues[0]);
                            // snap to a 30 unit grid
                            int snappedX = gridX - gridX % 30;
                            int snappedY = gridY - gridY % 30;
                            controller.selected.setX(snappedX);
                            controller.selected.setY(snappedY);
                        }
                    } else if (controller.mode == EditorMode.SIMULATING) {
                        if (!(element instanceof ToggleSwitch) && !(element instanceof InputSwitch)) {
                            if (element instanceof PushButton) {
                                (controller.pressed = (PushButton) element).setState(true);
                            }
                        } else {
                            GateElement gate = (GateElement) element;
                            if (gate.state) {
                                gate.setState(false);
                            } else {
                                gate.setState(true);
                            }
                        }
                    }
                } else if (touched instanceof Pin) {
                    controller.deselect();
                    Pin first = controller.firstPin;
                    Pin pin = (Pin) touched;
                    if (first == null) {
                        controller.firstPin = pin;
                        pin.selected = true;
                        ToolBarController toolBar = controller.circuit.editor.toolBar;
                        toolBar.actionButton.setEnabled(true);
                        toolBar.optionsPanel.setVisibility(View.GONE);
                    } else {
                        controller.secondPin = pin;
                        if (first != pin) {
                            boolean connected = false;
                            for (int c = 0; c < controller.firstPin.connectors.size(); c++) {
                                Connector connector = controller.firstPin.connectors.get(c);
                                if (connector.state == WireState.NONE
                                        && (connector.start == controller.secondPin || connector.end == controller.secondPin)) {
                                    connected = true;
                                    break;
                                }
                            }
                            if (!connected) {
                                Circuit circuit = controller.circuit;
                                circuit.elements.add(new Connector(circuit, controller.firstPin, controller.secondPin));
                                controller.invalidateView();
                            }
                        }
                        controller.secondPin.selected = false;
                        controller.firstPin.selected = false;
                        ToolBarController toolBar = controller.circuit.editor.toolBar;
                        toolBar.actionButton.setEnabled(false);
                        toolBar.optionsPanel.setVisibility(View.GONE);
                        controller.setLinking(false);
                        controller.clearHighlights();
                        controller.secondPin = null;
                        controller.firstPin = null;
                    }
                } else if (touched == null) {
                    controller.deselect();
                    controller.clearHighlights();
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            controller.pointerIndex = event.findPointerIndex(controller.activePointerId);
            int x = (int) event.getX();
            int y = (int) event.getY();
            int dx = x - controller.lastX;
            int dy = y - controller.lastY;
            controller.offsetX += dx;
            controller.offsetY += dy;
            controller.lastX = x;
            controller.lastY = y;
            if (controller.dragging && !controller.scaleDetector.isInProgress() && controller.selected != null) {
                controller.matrix.getValues(controller.matrixValues);
                float[] values = controller.matrixValues;
                int gridX = (int) (x / values[0]);
                controller.matrix.getValues(values);
                int gridY = (int) (y / controller.matrixValues[0]);
                int snappedX = gridX - gridX % 30;
                int snappedY = gridY - gridY % 30;
                PositionedElement selected = controller.selected;
                selected.moveTo(snappedX, snappedY);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (controller.selected != null) {
                controller.circuit.clipboard.invalidateView();
            }
            controller.dragging = false;
            controller.activePointerId = -1;
            controller.releasePressed();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            ViewportController viewport = controller.circuit.clipboard;
            if (viewport.selected != null) {
                viewport.invalidateView();
            }
            controller.dragging = false;
            controller.pointerIndex = event.getActionIndex();
            controller.pointerId = event.getPointerId(controller.pointerIndex);
            // the active pointer went up, continue with another one
            if (controller.pointerId == controller.activePointerId) {
                int newPointerIndex = controller.pointerIndex == 0 ? 1 : 0;
                controller.lastX = (int) event.getX(newPointerIndex);
                controller.lastY = (int) event.getY(newPointerIndex);
                controller.activePointerId = event.getPointerId(newPointerIndex);
            }
            controller.releasePressed();
        }
        controller.invalidateView();
        return true;
    }

    public void drawFrame() {
        if (project != null) {
            Canvas c = null;
            try {
                synchronized (getHolder()) {
                    c = getHolder().lockCanvas();
                    c.save();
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
