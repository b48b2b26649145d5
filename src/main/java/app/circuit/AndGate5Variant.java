package app.circuit;

import android.graphics.Canvas;

/**
 * Five-input AND element. The output goes HIGH only when all of A to E are HIGH.
 */
public class AndGate5Variant extends AndGate5 {

    @Override
    public void clearPath(final Canvas canvas) {
        // Same body shape as the four-input variant, plus one more input lead at x=60 for the
        // middle pin.
        this.context.palette.path.rewind();
        this.context.palette.path.moveTo(60, 5);
        this.context.palette.path.lineTo(60, 30);
        this.context.palette.path.moveTo(0, 115);
        this.context.palette.path.lineTo(0, 90);
        this.context.palette.path.lineTo(30, 90);
        this.context.palette.path.moveTo(30, 115);
        this.context.palette.path.lineTo(30, 90);
        this.context.palette.path.moveTo(60, 115);
        this.context.palette.path.lineTo(60, 90);
        this.context.palette.path.moveTo(90, 115);
        this.context.palette.path.lineTo(90, 90);
        this.context.palette.path.moveTo(120, 115);
        this.context.palette.path.lineTo(120, 90);
        this.context.palette.path.lineTo(90, 90);
        this.context.palette.path.arcTo(20.0f, 30.0f, 100.0f, 90.0f, 0.0f, -180.0f, true);
        this.context.palette.path.lineTo(20.0f, 90.0f);
        this.context.palette.path.lineTo(100.0f, 90.0f);
        this.context.palette.path.close();
    }

    public AndGate5Variant(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // If the output already holds the new state, pathsChanged keeps its old value.
        if (inputA.state == PinState.HIGH && inputB.state == PinState.HIGH && inputC.state == PinState.HIGH && inputD.state == PinState.HIGH && inputE.state == PinState.HIGH) {
            if (outputPin.state == PinState.HIGH) {
                return;
            }
            outputPin.setState(PinState.HIGH);
            pathsChanged = true;
        } else {
            if (outputPin.state == PinState.LOW) {
                return;
            }
            outputPin.setState(PinState.LOW);
            pathsChanged = false;
        }
    }

}
