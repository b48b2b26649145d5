/*
 * Five-input odd-parity gate on the AndGate5 pin layout: removeFromCircuit counts the HIGH inputs
 * and drives the output HIGH when the count is odd, and clearPath traces the symbol into the
 * shared overlay path.
 */
package app.circuit;

import android.graphics.Canvas;

public class FiveInputParityGate extends AndGate5 {

    public FiveInputParityGate(Circuit context, int x, int y) {
        super(context, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // Only HIGH counts, so LOW and NONE inputs add nothing. Example: A, C and E HIGH give 3,
        // which is odd, so the output goes HIGH; all five HIGH gives 5, also HIGH.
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
        if (inputE.state == LogicLevel.HIGH) {
            onCount += 1;
        }
        if (onCount == 4 || onCount == 2 || onCount == 0) {
            // The output is written only when it differs, and pathsChanged then mirrors the new
            // level: false for LOW, true for HIGH.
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
        // The output lead at x 60 meets the body top at y 30. Five input leads rise from y 115 at
        // x 0, 30, 60, 90 and 120, and the outer two bend in to x 20 and 100.
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 30);
        context.palette.overlayPath.moveTo(0, 115);
        context.palette.overlayPath.lineTo(0, 102);
        context.palette.overlayPath.lineTo(20, 102);
        context.palette.overlayPath.lineTo(20, 101);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 94);
        context.palette.overlayPath.moveTo(60, 115);
        context.palette.overlayPath.lineTo(60, 90);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 94);
        context.palette.overlayPath.moveTo(120, 115);
        context.palette.overlayPath.lineTo(120, 102);
        context.palette.overlayPath.lineTo(120 - 20, 102);
        context.palette.overlayPath.lineTo(120 - 20, 101);
        // Three elliptical arcs form the body: the middle one, spanning y 30 to 130, gives the
        // curved top, and the other two sweep across the input side.
        context.palette.overlayPath.arcTo(20, 90, 120 - 20, 115, 180, 180, true);
        context.palette.overlayPath.arcTo(20, 30, 120 - 20, 90 + 40, 0, -180, true);
        context.palette.overlayPath.arcTo(20, 80, 120 - 20, 115 - 10, 180, 180, false);
        context.palette.overlayPath.close();
    }
}
