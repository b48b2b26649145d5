/*
 * Three-input gate whose output goes HIGH when an odd number of inputs, one or three, are HIGH,
 * and LOW otherwise; clearPath rebuilds its outline in the shared overlay path.
 */
package app.circuit;

import android.graphics.Canvas;

public class XorGate extends ThreeInputGate {

    // Gate fill
    @Override
    public void clearPath(Canvas canvas) {

        context.palette.overlayPath.rewind();

        // Output stub at x 60 on top, with input stubs at x 30, 60 and 90 along the bottom.
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 30);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 95);

        context.palette.overlayPath.moveTo(60, 115);
        context.palette.overlayPath.lineTo(60, 90);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 95);

        context.palette.overlayPath.arcTo(20, 30, 100, 130, 0.0f, -180.0f, true);

        context.palette.overlayPath.arcTo(20, 80, 100, 105, 180.0f, 180.0f, false);
        context.palette.overlayPath.close();
        // A second curve 10 units below the back edge, started as its own subpath so it stays
        // apart from the closed body.
        context.palette.overlayPath.arcTo(20, 90, 100, 115, 180.0f, 180.0f, true);

    }

    public XorGate(Circuit c, int x, int y) {
        super(c, x, y);
    }

    @Override
    public void removeFromCircuit() {

        // LOW and NONE both count as not HIGH. For example, A HIGH, B LOW and C NONE give a count
        // of 1 and a HIGH output.
        int count = 0;
        super.removeFromCircuit();

        if (inputA.state == LogicLevel.HIGH) {
            count += 1;
        }
        if (inputB.state == LogicLevel.HIGH) {
            count += 1;
        }
        if (inputC.state == LogicLevel.HIGH) {
            count += 1;
        }
        if (count == 3 || count == 1) {
            // The output is written only when it changes.
            if (outputPin.state != LogicLevel.HIGH) {
                outputPin.setState(LogicLevel.HIGH);
                pathsChanged = true;
            }
        } else {

            if (outputPin.state != LogicLevel.LOW) {
                outputPin.setState(LogicLevel.LOW);
                pathsChanged = false;
            }
        }

    }

}
