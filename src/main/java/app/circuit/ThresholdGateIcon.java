/*
 * A four-input gate element that draws its icon into the palette's overlay path and recomputes its
 * output. The icon has the same body and outer leads as the five-lead shape, but no middle lead at
 * x 60. removeFromCircuit sets the output LOW when any of inputs A to D is HIGH, and HIGH when
 * none is.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ThresholdGateIcon extends AndGate4 {
    @Override
    public void clearPath(Canvas g) {
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(60f, 5);
        this.context.palette.overlayPath.lineTo(60f, 12);
        this.context.palette.overlayPath.addCircle(60f, 20, 8, Path.Direction.CCW);
        this.context.palette.overlayPath.moveTo(0, 115);
        this.context.palette.overlayPath.lineTo(0, 92);
        this.context.palette.overlayPath.lineTo(20, 92);
        this.context.palette.overlayPath.lineTo(20, 90);
        this.context.palette.overlayPath.moveTo(30, 115);
        this.context.palette.overlayPath.lineTo(30, 84);
        // No lead at x 60 here: the four input leads sit at x 0, 30, 90 and 120.
        this.context.palette.overlayPath.moveTo(90, 115);
        this.context.palette.overlayPath.lineTo(90, 84);
        this.context.palette.overlayPath.moveTo(120, 115);
        this.context.palette.overlayPath.lineTo(120, 92);
        this.context.palette.overlayPath.lineTo(100, 92);
        this.context.palette.overlayPath.lineTo(100, 90);
        this.context.palette.overlayPath.arcTo(20, 30, 100, 130, 0f, -180f, true);
        this.context.palette.overlayPath.arcTo(20, 80, 100, 105, 180f, 180f, false);
        this.context.palette.overlayPath.close();
    }

    public ThresholdGateIcon(Circuit circuit, int posX, int posY) {
        super(circuit, posX, posY);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // output is HIGH only while no input is HIGH
        if (this.inputA.state == LogicLevel.HIGH || this.inputB.state == LogicLevel.HIGH || this.inputC.state == LogicLevel.HIGH || this.inputD.state == LogicLevel.HIGH) {
            // The early return leaves setState and pathsChanged untouched when the level is
            // already right; pathsChanged ends true for HIGH and false for LOW.
            if (this.outputPin.state == LogicLevel.LOW) return;
            this.outputPin.setState(LogicLevel.LOW);
            this.pathsChanged = false;
        } else {
            if (this.outputPin.state == LogicLevel.HIGH) return;
            this.outputPin.setState(LogicLevel.HIGH);
            this.pathsChanged = true;
        }
    }
}
