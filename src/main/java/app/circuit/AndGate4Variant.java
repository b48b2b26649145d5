/*
 * Draws a four-input dome-shaped gate symbol and drives its output HIGH only when all four inputs
 * are HIGH. Any other mix drives it LOW.
 */
package app.circuit;

import android.graphics.Canvas;

public class AndGate4Variant extends AndGate4 {

    @Override
    public void clearPath(final Canvas canvas) {
        // Rebuilds the shared overlay path instead of drawing on the canvas. It holds a lead up
        // from the top, leads down from x 0, 30, 90 and 120 with the outer two bent in to x 30 and
        // 90, and a closed body.
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(60, 5);
        this.context.palette.overlayPath.lineTo(60, 30);
        this.context.palette.overlayPath.moveTo(0, 115);
        this.context.palette.overlayPath.lineTo(0, 90);
        this.context.palette.overlayPath.lineTo(30, 90);
        this.context.palette.overlayPath.moveTo(30, 115);
        this.context.palette.overlayPath.lineTo(30, 90);
        this.context.palette.overlayPath.moveTo(90, 115);
        this.context.palette.overlayPath.lineTo(90, 90);
        this.context.palette.overlayPath.moveTo(120, 115);
        this.context.palette.overlayPath.lineTo(120, 90);
        this.context.palette.overlayPath.lineTo(90, 90);
        // Upper half of the oval spanning x 20 to 100 and y 30 to 90, from (100,60) over (60,30)
        // to (20,60); the top lead ends at (60,30), and the lines below give flat sides and a base
        // at y 90.
        this.context.palette.overlayPath.arcTo(20.0f, 30.0f, 100.0f, 90.0f, 0.0f, -180.0f, true);
        this.context.palette.overlayPath.lineTo(20.0f, 90.0f);
        this.context.palette.overlayPath.lineTo(100.0f, 90.0f);
        this.context.palette.overlayPath.close();
    }

    public AndGate4Variant(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
    }

    @Override
    public void removeFromCircuit() {
        // The element leaves the pending update set before its output is recomputed.
        super.removeFromCircuit();
        if (inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH && inputD.state == LogicLevel.HIGH) {
            // When the output already matches, the method returns early, so pathsChanged is
            // written only on a real change: true when the output rises, false when it falls.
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

}
