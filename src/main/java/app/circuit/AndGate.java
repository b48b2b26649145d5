/*
 * Draws a gate symbol into the shared overlay path and recomputes the output from five inputs,
 * inputA through inputE. The output goes HIGH when any of the five is HIGH and LOW only when none
 * is; NONE counts as not HIGH. The output pin and pathsChanged are written only when the level
 * actually changes, and only after the base class has run its own removeFromCircuit.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class AndGate extends AndGate5 {
    public AndGate(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
    }

    @Override
    public void clearPath(Canvas canvas) {
        // Rewinding clears whatever context.palette.overlayPath held before this outline is added;
        // the other shown elements draw into the same palette path.
        Path path = context.palette.overlayPath;
        path.rewind();
        context.palette.overlayPath.moveTo(60.0f, 5.0f);
        context.palette.overlayPath.lineTo(60.0f, 30.0f);
        context.palette.overlayPath.moveTo(0.0f, 115.0f);
        context.palette.overlayPath.lineTo(0.0f, 92.0f);
        context.palette.overlayPath.lineTo(20.0f, 92.0f);
        context.palette.overlayPath.lineTo(20.0f, 90.0f);
        context.palette.overlayPath.moveTo(30.0f, 115.0f);
        context.palette.overlayPath.lineTo(30.0f, 84.0f);
        context.palette.overlayPath.moveTo(60.0f, 115.0f);
        context.palette.overlayPath.lineTo(60.0f, 80.0f);
        context.palette.overlayPath.moveTo(90.0f, 115.0f);
        context.palette.overlayPath.lineTo(90.0f, 84.0f);
        context.palette.overlayPath.moveTo(120.0f, 115.0f);
        context.palette.overlayPath.lineTo(120.0f, 92.0f);
        context.palette.overlayPath.lineTo(100.0f, 92.0f);
        context.palette.overlayPath.lineTo(100.0f, 90.0f);
        // The first arc starts a new contour (forceMoveTo true), so the leads above stay separate;
        // the second arc joins onto it and close() seals the curved body.
        context.palette.overlayPath.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        context.palette.overlayPath.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        context.palette.overlayPath.close();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        LogicLevel logicLevel = LogicLevel.HIGH;
        boolean z;
        // Example: all five inputs LOW or NONE take this branch and drive LOW, while a single HIGH
        // input sends control to the else branch.
        if (this.inputA.state != logicLevel && this.inputB.state != logicLevel && this.inputC.state != logicLevel && this.inputD.state != logicLevel && this.inputE.state != logicLevel) {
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
