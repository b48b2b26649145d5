/*
 * Two-input NAND gate on TwoInputGate. clearPath rewrites the shared overlayPath with an arched
 * body, a bubble and input leads at x 30 and 90. removeFromCircuit drives the output LOW only when
 * A and B are both HIGH, else HIGH.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class NandGate2 extends TwoInputGate {

    public NandGate2(Circuit sim, int xa, int ya) {
        super(sim, xa, ya);
    }

    @Override
    public void clearPath(Canvas dc) {
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 12);
        context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 90);
        context.palette.overlayPath.moveTo(90, 115);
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
        if (inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH) {
            // An output already at its target returns early and leaves pathsChanged untouched;
            // otherwise pathsChanged ends true for HIGH and false for LOW. Example: A HIGH, B LOW
            // and output LOW gives HIGH, with pathsChanged true.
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
