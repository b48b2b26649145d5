/*
 * Draws a five-input dome-shaped gate symbol and drives its output HIGH only when all five inputs
 * are HIGH. Any other mix drives it LOW.
 */
package app.circuit;

import android.graphics.Canvas;

public class AndGate5Variant extends AndGate5 {

    @Override
    public void clearPath(final Canvas canvas) {
        // Rebuilds the shared overlay path: a top lead, five bottom leads at x 0, 30, 60, 90 and
        // 120 with the outer two bent in to x 30 and 90, and a closed body.
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(60, 5);
        this.context.palette.overlayPath.lineTo(60, 30);
        this.context.palette.overlayPath.moveTo(0, 115);
        this.context.palette.overlayPath.lineTo(0, 90);
        this.context.palette.overlayPath.lineTo(30, 90);
        this.context.palette.overlayPath.moveTo(30, 115);
        this.context.palette.overlayPath.lineTo(30, 90);
        this.context.palette.overlayPath.moveTo(60, 115);
        this.context.palette.overlayPath.lineTo(60, 90);
        this.context.palette.overlayPath.moveTo(90, 115);
        this.context.palette.overlayPath.lineTo(90, 90);
        this.context.palette.overlayPath.moveTo(120, 115);
        this.context.palette.overlayPath.lineTo(120, 90);
        this.context.palette.overlayPath.lineTo(90, 90);
        // Upper half of the oval spanning x 20 to 100 and y 30 to 90, from (100,60) over (60,30)
        // to (20,60); the next lines drop the sides to y 90 and join them with a base.
        this.context.palette.overlayPath.arcTo(20.0f, 30.0f, 100.0f, 90.0f, 0.0f, -180.0f, true);
        this.context.palette.overlayPath.lineTo(20.0f, 90.0f);
        this.context.palette.overlayPath.lineTo(100.0f, 90.0f);
        this.context.palette.overlayPath.close();
    }

    public AndGate5Variant(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
    }

    @Override
    public void removeFromCircuit() {
        // The element is dropped from the pending update set first, then its output is recomputed.
        super.removeFromCircuit();
        // One LOW input is enough to take the else branch; for example A through D HIGH with E LOW
        // gives LOW.
        if (inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH && inputD.state == LogicLevel.HIGH && inputE.state == LogicLevel.HIGH) {
            // Returning when the output already matches leaves pathsChanged untouched; it is set
            // true only on a rise and false only on a fall.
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
