package app.circuit;

import android.graphics.Canvas;

/**
 * The output is HIGH when exactly one input is HIGH. For example, A=HIGH with B=LOW gives HIGH,
 * and A and B both HIGH give LOW.
 */
public class NandGate extends TwoInputGate {

    @Override
    public void clearPath(final Canvas canvas) {
        this.context.palette.path.rewind();
        this.context.palette.path.moveTo(60, 5);
        this.context.palette.path.lineTo(60, 30);
        this.context.palette.path.moveTo(30, 115);
        this.context.palette.path.lineTo(30, 95);
        this.context.palette.path.moveTo(90, 115);
        this.context.palette.path.lineTo(90, 95);
        this.context.palette.path.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        // Draws the lower edge of the body as a curve. The arc added after close() starts a
        // separate outline below it.
        this.context.palette.path.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        this.context.palette.path.close();
        this.context.palette.path.arcTo(20.0f, 90.0f, 100.0f, 115.0f, 180.0f, 180.0f, true);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // The two branches cover the two one-high cases. Every other combination, both high or
        // neither high, drives LOW.
        if (inputA.state == PinState.HIGH && inputB.state != PinState.HIGH) {
            if (outputPin.state == PinState.HIGH) {
                return;
            }
            outputPin.setState(PinState.HIGH);
            pathsChanged = true;
        } else if (inputA.state != PinState.HIGH && inputB.state == PinState.HIGH) {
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

    public NandGate(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
    }

}
