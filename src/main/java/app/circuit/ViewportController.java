/*
 * Holds the canvas view transform and the editor's current selection. Its two gesture detectors
 * translate the matrix on a drag and scale it about the view centre on a pinch, reverting any zoom
 * step that leaves the range 0.1 to 7. setMode, setReadOnly and the clear methods keep the
 * selection fields in line with the mode and update the toolbar through host.activity.uiUpdater.
 * setMatrix loads a saved transform.
 */
package app.circuit;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.obvaro.easylogicsimulator.MSurfaceView;

public class ViewportController {
    public InvertingOutput selectedElement;
    public PositionedElement activeWire;
    /**
     * Scratch copies of the matrix's nine values: onScale fills savedMatrixValues before a zoom
     * step and currentMatrixValues after it.
     */
    public float[] currentMatrixValues = new float[9];
    public GestureDetector gestureDetector;
    public Circuit host;
    public Pin secondPin;
    public int activePointerId = -1;
    public Matrix matrix;
    /**
     * volatile, so a mode written on one thread is visible to other threads reading it.
     */
    public volatile EditorMode mode;
    public boolean dragging = false;
    public int pointerIndex;
    public int pointerId;
    public boolean readOnly;
    public ScaleGestureDetector scaleDetector;
    public int offsetX = 0;
    public int offsetY = 0;
    public float[] savedMatrixValues = new float[9];
    public Pin selectedPin;
    public int lastX;
    public int lastY;

    public class PanGestureListener implements GestureDetector.OnGestureListener {
        public PanGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While an element is held in activeWire, dragging pans only in VIEWING mode;
            // returning false leaves the scroll unhandled.
            if (ViewportController.this.activeWire != null && ViewportController.this.mode != EditorMode.VIEWING) {
                return false;
            }
            // GestureDetector reports distance as the previous position minus the current one, so
            // negating it makes the content follow the finger.
            ViewportController.this.matrix.postTranslate(-distanceX, -distanceY);
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }
    }

    public class ZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ZoomListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            ViewportController.this.matrix.getValues(ViewportController.this.savedMatrixValues);
            // Scaling pivots on the centre of the surface view, so the middle of the screen stays
            // fixed.
            ViewportController.this.matrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), ((float) ViewportController.this.host.surfaceView.getWidth()) / 2.0f, ((float) ViewportController.this.host.surfaceView.getHeight()) / 2.0f);
            ViewportController.this.matrix.getValues(ViewportController.this.currentMatrixValues);
            // Undo the zoom step when it leaves the allowed scale range.
            if (ViewportController.this.currentMatrixValues[0] > 7.0f || ViewportController.this.currentMatrixValues[0] < 0.1f) {
                // Index 0 holds the x scale; for example, at 6.5 a factor of 1.2 would give 7.8,
                // so the values saved before this step are restored and the zoom stays at 6.5.
                ViewportController.this.matrix.setValues(ViewportController.this.savedMatrixValues);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return super.onScaleBegin(scaleGestureDetector);
        }
    }

    public ViewportController(Circuit renderer) {
        this.host = renderer;
        this.matrix = new Matrix();
        this.scaleDetector = new ScaleGestureDetector(renderer.surfaceView.getContext(), new ZoomListener());
        this.gestureDetector = new GestureDetector(renderer.surfaceView.getContext(), new PanGestureListener());
        this.mode = EditorMode.EDITING;
    }

    public void setMode(EditorMode editorMode) {
        this.mode = editorMode;
        // Entering SIMULATING starts the simulator and drops read-only and the pin selection;
        // every mode, SIMULATING included, is then passed to the toolbar.
        if (editorMode == EditorMode.SIMULATING) {
            this.host.renderer.start();
            setReadOnly(false);
            clearSelectedPin();
        }
        this.host.activity.uiUpdater.applyMode(editorMode);
    }

    public void setReadOnly(boolean z) {
        // readOnly is set first because clearSelectedPin does nothing while it is true.
        this.readOnly = z;
        Pin pin = this.selectedPin;
        if (pin != null) {
            pin.active = z;
        }
        ToolBarController toolBarController = this.host.activity.uiUpdater;
        if (z) {
            // 8 and 0 are View.GONE and View.VISIBLE: while read-only, the hold button hides and
            // the release button shows, and the reverse holds otherwise.
            toolBarController.holdButton.setVisibility(8);
            toolBarController.releaseButton.setVisibility(0);
        } else {
            toolBarController.holdButton.setVisibility(0);
            toolBarController.releaseButton.setVisibility(8);
        }
        if (!z) {
            clearSelectedPin();
        }
    }

    public void clearSelectedPin() {
        Pin pin = this.selectedPin;
        // A pin selected while read-only stays selected until read-only is turned off.
        if (pin != null && !this.readOnly) {
            pin.visible3 = false;
            this.selectedPin = null;
            this.host.activity.uiUpdater.disableEditControls();
        }
    }

    public void clearActiveWire() {
        PositionedElement positionedElement = this.activeWire;
        if (positionedElement != null) {
            positionedElement.setEnabled(false);
            this.activeWire = null;
            this.host.activity.uiUpdater.disableEditControls();
        }
    }

    public final void clearSimulatedElement() {
        if (this.mode == EditorMode.SIMULATING) {
            InvertingOutput invertingOutput = this.selectedElement;
            // instanceof is false for null, so an empty selection is skipped; the selection is
            // dropped only once pathsChanged is set.
            if (invertingOutput instanceof InvertingOutput && invertingOutput.pathsChanged) {
                invertingOutput.setPathsChanged(false);
                this.selectedElement = null;
            }
        }
    }

    public void invalidateView() {
        MSurfaceView localView = this.host.surfaceView;
        if (localView != null) {
            localView.drawFrame();
        }
    }

    /**
     * Makes a newly inserted element the selection, as a tap on it does.
     */
    public void setDragElement(PositionedElement element) {
        element.setEnabled(true);
        // While set, activeWire blocks panning in onScroll outside VIEWING mode.
        this.activeWire = element;
        this.host.activity.uiUpdater.updateSelection(element);
    }

    public void setMatrix(float f, float f2, float f3, float f4, float f5, float f6, float f7, float f8, float f9) {
        // The nine values are in the row-major order Matrix.setValues expects; the new array
        // replaces currentMatrixValues rather than being copied into it.
        float[] fArr = {f, f2, f3, f4, f5, f6, f7, f8, f9};
        this.currentMatrixValues = fArr;
        this.matrix.setValues(fArr);
    }
}
