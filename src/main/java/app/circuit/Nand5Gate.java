/*
 * A five-input NAND gate built on AndGate5. clearPath rewrites the shared palette overlayPath with
 * the gate's outline. After the superclass step, removeFromCircuit recomputes the output: LOW only
 * when inputs A to E are all HIGH, otherwise HIGH.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class Nand5Gate extends AndGate5 {

        public Nand5Gate(Circuit sim, int xa, int ya) {
            super(sim, xa, ya);
        }

        @Override
        public void clearPath(Canvas dc) {
            // rewind empties the shared path first, so no earlier outline carries over. Five leads
            // drop from y 115 to 90 at x 0, 30, 60, 90 and 120, joined at y 90 by bars from 0 to
            // 30 and 90 to 120, below a bubble at (60, 20) with radius 8.
            context.palette.overlayPath.rewind();
            context.palette.overlayPath.moveTo(60, 5);
            context.palette.overlayPath.lineTo(60, 12);
            context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
            context.palette.overlayPath.moveTo(0, 115);
            context.palette.overlayPath.lineTo(0, 90);
            context.palette.overlayPath.lineTo(30, 90);
            context.palette.overlayPath.moveTo(30, 115);
            context.palette.overlayPath.lineTo(30, 90);
            context.palette.overlayPath.moveTo(60, 115);
            context.palette.overlayPath.lineTo(60, 90);
            context.palette.overlayPath.moveTo(90, 115);
            context.palette.overlayPath.lineTo(90, 90);
            context.palette.overlayPath.moveTo(120, 115);
            context.palette.overlayPath.lineTo(120, 90);
            context.palette.overlayPath.lineTo(90, 90);
            context.palette.overlayPath.arcTo(20, 30, 100, 90, 0, -180, true); // pozor cez 2 kvadranty
            context.palette.overlayPath.lineTo(20, 90);
            context.palette.overlayPath.lineTo(100, 90);
            context.palette.overlayPath.close();
        }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        boolean oldState;
        if (inputA.state == LogicLevel.HIGH &&
                inputB.state == LogicLevel.HIGH &&
                inputC.state == LogicLevel.HIGH &&
                inputD.state == LogicLevel.HIGH &&
                inputE.state == LogicLevel.HIGH) {
            // When the output already has its target level, the method returns before setState,
            // and pathsChanged keeps its earlier value.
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
        // pathsChanged ends true after the output is driven HIGH and false after it is driven LOW.
        pathsChanged = oldState;
    }
}
