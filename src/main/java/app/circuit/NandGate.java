/*
 * Draws a two-input gate symbol and drives its output HIGH when exactly one input is HIGH. Both
 * HIGH or both not HIGH drive it LOW.
 */
package app.circuit;

import android.graphics.Canvas;

public class NandGate extends TwoInputGate {

    @Override
    public void clearPath(final Canvas canvas) {
        // Rebuilds the shared overlay path: a top lead, two bottom leads at x 30 and 90, a closed
        // body and a separate curve under it.
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(60, 5);
        this.context.palette.overlayPath.lineTo(60, 30);
        this.context.palette.overlayPath.moveTo(30, 115);
        this.context.palette.overlayPath.lineTo(30, 95);
        this.context.palette.overlayPath.moveTo(90, 115);
        this.context.palette.overlayPath.lineTo(90, 95);
        // Upper half of the oval spanning x 20 to 100 and y 30 to 130, from (100,80) over (60,30)
        // to (20,80).
        this.context.palette.overlayPath.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        // The base runs from (20,92.5) and bows up to (60,80) before reaching (100,92.5); close
        // then joins it back to (100,80).
        this.context.palette.overlayPath.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        this.context.palette.overlayPath.close();
        // Starts a new, unclosed curve from (20,102.5) up through (60,90) to (100,102.5), below
        // the body.
        this.context.palette.overlayPath.arcTo(20.0f, 90.0f, 100.0f, 115.0f, 180.0f, 180.0f, true);
    }

    @Override
    public void removeFromCircuit() {
        // The element is removed from the pending update set before the output is recomputed.
        super.removeFromCircuit();
        // Example: A HIGH and B LOW matches here, A LOW and B HIGH matches the next branch, and
        // both HIGH or both LOW fall to the else branch.
        if (inputA.state == LogicLevel.HIGH && inputB.state != LogicLevel.HIGH) {
            if (outputPin.state == LogicLevel.HIGH) {
                return;
            }
            outputPin.setState(LogicLevel.HIGH);
            pathsChanged = true;
        } else if (inputA.state != LogicLevel.HIGH && inputB.state == LogicLevel.HIGH) {
            if (outputPin.state == LogicLevel.HIGH) {
                return;
            }
            outputPin.setState(LogicLevel.HIGH);
            pathsChanged = true;
        } else {
            if (outputPin.state == LogicLevel.LOW) {
                return;
            }
            outputPin.setState(LogicLevel.LOW);
            pathsChanged = false;
        }
    }

    public NandGate(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
    }

}
