package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Four-input gate drawn as an arc body with four input leads and an inverted output bubble on top.
 */
public class ThresholdGateIcon extends AndGate4 {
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
        this.context.paths.path.moveTo(90, 115);
        this.context.paths.path.lineTo(90, 84);
        this.context.paths.path.moveTo(120, 115);
        this.context.paths.path.lineTo(120, 92);
        this.context.paths.path.lineTo(100, 92);
        this.context.paths.path.lineTo(100, 90);
        // The outer arc starts a new contour; the second arc then curves back along the bottom,
        // and close() joins the two into the body outline.
        this.context.paths.path.arcTo(20, 30, 100, 130, 0f, -180f, true);
        this.context.paths.path.arcTo(20, 80, 100, 105, 180f, 180f, false);
        this.context.paths.path.close();
    }

    public ThresholdGateIcon(Circuit circuit, int posX, int posY) {
        super(circuit, posX, posY);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // output is HIGH only while no input is HIGH
        if (this.inputA.state == PinState.HIGH || this.inputB.state == PinState.HIGH || this.inputC.state == PinState.HIGH || this.inputD.state == PinState.HIGH) {
            // Returning early when the pin already holds the target state avoids setting the same
            // state again.
            if (this.outputPin.state == PinState.LOW) return;
            this.outputPin.setState(PinState.LOW);
            this.outputHigh = false;
        } else {
            if (this.outputPin.state == PinState.HIGH) return;
            this.outputPin.setState(PinState.HIGH);
            this.outputHigh = true;
        }
    }
}
