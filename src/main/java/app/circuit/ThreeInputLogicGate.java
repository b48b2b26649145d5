/*
 * Three-input AND gate: removeFromCircuit drives F HIGH only when A, B and C are all HIGH, and
 * clearPath traces a domed body over a flat base.
 */
package app.circuit;

import android.graphics.Canvas;

public class ThreeInputLogicGate extends ThreeInputGate {

    public ThreeInputLogicGate(Circuit context, int x, int y) {
        super(context, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();

        // Any input that is not HIGH, NONE included, falls through to the LOW case. The output is
        // written only when it changes; pathsChanged is true after it goes HIGH and false after it
        // goes LOW.
        if (inputA.state == LogicLevel.HIGH) {
            if (inputB.state == LogicLevel.HIGH) {
                if (inputC.state == LogicLevel.HIGH) {
                    if (outputPin.state == LogicLevel.HIGH) {
                        return;
                    }
                    outputPin.setState(LogicLevel.HIGH);
                    pathsChanged = true;
                    return;
                }
            }
        }
        if (outputPin.state == LogicLevel.LOW) {
            return;
        }
        outputPin.setState(LogicLevel.LOW);
        pathsChanged = false;
    }

    @Override
    public void clearPath(Canvas canvas) {
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 30);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 90);
        context.palette.overlayPath.moveTo(60, 115);
        context.palette.overlayPath.lineTo(60, 90);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 90);
        // The arc is the upper half of the ellipse in x 20 to 100, y 30 to 90, ending at (20, 60).
        // The lines then drop to the base at y 90, and close() returns to the start at (100, 60).
        context.palette.overlayPath.arcTo(20, 30, 120 - 20, 90, 0, -180, true);
        context.palette.overlayPath.lineTo(20, 90);
        context.palette.overlayPath.lineTo(120 - 20, 90);
        context.palette.overlayPath.close();
    }
}
