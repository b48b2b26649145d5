/*
 * Four-input parity gate reusing the AndGate4 pins: removeFromCircuit drives the output HIGH when
 * an odd number of inputs are HIGH and LOW otherwise, and clearPath traces its outline into the
 * shared overlay path.
 */
package app.circuit;

import android.graphics.Canvas;

public class FourInputParityGate extends AndGate4 {

    public FourInputParityGate(Circuit context, int x, int y) {
        super(context, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // Inputs count only when HIGH, so NONE behaves as LOW. Example: A and D HIGH give 2 and a
        // LOW output; A, B and D HIGH give 3 and a HIGH output.
        int onCount = 0;
        if (inputA.state == LogicLevel.HIGH) {
            onCount += 1;
        }
        if (inputB.state == LogicLevel.HIGH) {
            onCount += 1;
        }
        if (inputC.state == LogicLevel.HIGH) {
            onCount += 1;
        }
        if (inputD.state == LogicLevel.HIGH) {
            onCount += 1;
        }
        if (onCount == 4 || onCount == 2 || onCount == 0) {
            // The output is written only when it changes; pathsChanged is then set true for HIGH
            // and false for LOW.
            if (outputPin.state != LogicLevel.LOW) {
                outputPin.setState(LogicLevel.LOW);
                pathsChanged = false;
            }
        } else if (outputPin.state != LogicLevel.HIGH) {
            outputPin.setState(LogicLevel.HIGH);
            pathsChanged = true;
        }
    }

    @Override
    public void clearPath(Canvas canvas) {
        // Input leads sit at x 0, 30, 90 and 120, with no centre lead. The outer two bend in to
        // the body edge at x 20 and 100 before three arcs close the shape.
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 30);
        context.palette.overlayPath.moveTo(0, 115);
        context.palette.overlayPath.lineTo(0, 102);
        context.palette.overlayPath.lineTo(20, 102);
        context.palette.overlayPath.lineTo(20, 101);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 94);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 94);
        context.palette.overlayPath.moveTo(120, 115);
        context.palette.overlayPath.lineTo(120, 102);
        context.palette.overlayPath.lineTo(120 - 20, 102);
        context.palette.overlayPath.lineTo(120 - 20, 101);
        context.palette.overlayPath.arcTo(20, 90, 120 - 20, 115, 180, 180, true);
        context.palette.overlayPath.arcTo(20, 30, 120 - 20, 90 + 40, 0, -180, true);
        context.palette.overlayPath.arcTo(20, 80, 120 - 20, 115 - 10, 180, 180, false);
        context.palette.overlayPath.close();
    }
}
