/*
 * A two-input gate whose output follows the OR of inputA and inputB: HIGH when either is HIGH, and
 * LOW when neither is. clearPath builds the same curved body as AndGate with two leads.
 * removeFromCircuit lets the base class run first, then writes the output and pathsChanged only
 * when the level changes.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class OrGate extends TwoInputGate {
    public OrGate(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
    }

    @Override
    public void clearPath(Canvas canvas) {
        Path path = context.palette.overlayPath;
        path.rewind();
        context.palette.overlayPath.moveTo(60.0f, 5.0f);
        context.palette.overlayPath.lineTo(60.0f, 30.0f);
        context.palette.overlayPath.moveTo(30.0f, 115.0f);
        context.palette.overlayPath.lineTo(30.0f, 85.0f);
        context.palette.overlayPath.moveTo(90.0f, 115.0f);
        context.palette.overlayPath.lineTo(90.0f, 85.0f);
        context.palette.overlayPath.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        context.palette.overlayPath.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        context.palette.overlayPath.close();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        LogicLevel logicLevel = LogicLevel.HIGH;
        boolean z;
        if (this.inputA.state != logicLevel && this.inputB.state != logicLevel) {
            // Returning early leaves pathsChanged untouched when the output already matches.
            if (this.outputPin.state == LogicLevel.LOW) {
                return;
            }
            this.outputPin.setState(LogicLevel.LOW);
            z = false;
        } else {
            if (this.outputPin.state == logicLevel) {
                return;
            }
            this.outputPin.setState(logicLevel);
            z = true;
        }
        this.pathsChanged = z;
    }
}
