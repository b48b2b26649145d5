package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Five-input version of the gate drawn the same way as the four-input icon, with an extra lead in
 * the middle at x=60.
 */
public class OrGateIcon         extends AndGate5
{
    @Override
    public void clearPath(Canvas g) {
        this.context.paths.path.rewind();
        this.context.paths.path.moveTo(60f, 5);
        this.context.paths.path.lineTo(60f, 12);
        this.context.paths.path.addCircle(60f, 20, 8, Path.Direction.CCW);
        this.context.paths.path.moveTo(0, 115);
        this.context.paths.path.lineTo(0, 92);
        this.context.paths.path.lineTo(20, 92);
        this.context.paths.path.lineTo(20, 90);
        this.context.paths.path.moveTo(30, 115);
        this.context.paths.path.lineTo(30, 84);
        this.context.paths.path.moveTo(60, 115);
        // The middle lead stops at y=80, higher than the outer leads at 84, so it meets the arc at
        // the top of its curve.
        this.context.paths.path.lineTo(60, 80);
        this.context.paths.path.moveTo(90, 115);
        this.context.paths.path.lineTo(90, 84);
        this.context.paths.path.moveTo(120, 115);
        this.context.paths.path.lineTo(120, 92);
        this.context.paths.path.lineTo(100, 92);
        this.context.paths.path.lineTo(100, 90);
        this.context.paths.path.arcTo(20, 30, 100, 130, 0f, -180f, true);
        this.context.paths.path.arcTo(20, 80, 100, 105, 180f, 180f, false);
        this.context.paths.path.close();
    }

    public OrGateIcon(Circuit circuit, int posX, int posY)
    {
        super(circuit, posX, posY);

    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // output is HIGH only while no input is HIGH
        if(this.inputA.state == PinState.HIGH || this.inputB.state == PinState.HIGH || this.inputC.state == PinState.HIGH || this.inputD.state == PinState.HIGH || this.inputE.state == PinState.HIGH) {
            if(this.outputPin.state == PinState.LOW) return;
            this.outputPin.setState(PinState.LOW);
            this.outputHigh = false;
        }
        else {
            if(this.outputPin.state == PinState.HIGH) return;
            this.outputPin.setState(PinState.HIGH);
            this.outputHigh = true;
        }
    }
}
