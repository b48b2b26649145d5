/*
 * Three-input NOR gate on ThreeInputGate. clearPath rewrites the shared overlayPath with a bubble,
 * three input leads and a body closed by a second arc. removeFromCircuit drives the output LOW
 * when any of A, B or C is HIGH, and HIGH only when none is.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class NorGate extends ThreeInputGate {

    public NorGate(Circuit sim, int xa, int ya) {
        super(sim, xa, ya);
    }

    @Override
    public void clearPath(Canvas dc) {
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 12);
        context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
        context.palette.overlayPath.moveTo(30, 115);
        // The middle lead stops at y 80 and the outer two at 85, ending near the curved lower edge
        // of the second arc, which peaks at y 80 at x 60.
        context.palette.overlayPath.lineTo(30, 85);
        context.palette.overlayPath.moveTo(60, 115);
        context.palette.overlayPath.lineTo(60, 80);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 85);
        context.palette.overlayPath.arcTo(20, 30, 100, 130, 0, -180, true); // pozor cez 2 kvadranty
        context.palette.overlayPath.arcTo(20, 80, 100, 105, 180, 180, false);
        context.palette.overlayPath.close();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        boolean oldState;
        if (inputA.state == LogicLevel.HIGH || inputB.state == LogicLevel.HIGH || inputC.state == LogicLevel.HIGH) {
            // As in the other gates, an output already at its target level causes no setState and
            // no change to pathsChanged.
            if (outputPin.state == LogicLevel.LOW)
                return;
            outputPin.setState(LogicLevel.LOW);
            oldState = false;
        } else {
            if (outputPin.state == LogicLevel.HIGH)
                return;
            outputPin.setState(LogicLevel.HIGH);
            oldState = true;
        }
        pathsChanged = oldState;
    }
}
