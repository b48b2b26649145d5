/*
 * Three-input gate that drives its output LOW when one or three inputs are HIGH, and HIGH when
 * zero or two are. removeFromCircuit recomputes this after the superclass step. clearPath rebuilds
 * the gate outline in the shared overlay path.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ParityGate extends ThreeInputGate {

    public ParityGate(Circuit project, int x, int y) {
        super(project, x, y);
    }

    @Override
    public void clearPath(Canvas c) {
        // Rewinding empties the shared overlay path so earlier contents are not drawn again.
        // Coordinates here are local, with no x or y added.
        context.palette.overlayPath.rewind();

        // Output lead and bubble
        context.palette.overlayPath.moveTo(60,
                5);
        context.palette.overlayPath.lineTo(60,
                12);
        context.palette.overlayPath.addCircle(60,
                20,
                8,
                Path.Direction.CCW);

        // Lines
        context.palette.overlayPath.moveTo(30, 115); // Left line
        context.palette.overlayPath.lineTo(30, 95);

        context.palette.overlayPath.moveTo(60, 115);// Center line
        context.palette.overlayPath.lineTo(60, 90);

        context.palette.overlayPath.moveTo(90, 115);// Right line
        context.palette.overlayPath.lineTo(90, 95);

        // Gate body
        context.palette.overlayPath.arcTo(20,
                30,
                100,
                130,
                0,
                -180,
                true);
        context.palette.overlayPath.arcTo(20,
                80,
                100,
                105,
                180,
                180,
                false);
        context.palette.overlayPath.close();

        // Input-side arc
        context.palette.overlayPath.arcTo(20,
                90,
                100,
                115,
                180,
                180,
                true);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // Any state other than HIGH is not counted. For example, A and B HIGH with C LOW gives 2,
        // so the output goes HIGH.
        int numberHigh = 0;
        if (inputA.state == LogicLevel.HIGH) numberHigh++;
        if (inputB.state == LogicLevel.HIGH) numberHigh++;
        if (inputC.state == LogicLevel.HIGH) numberHigh++;
        if (numberHigh == 3 || numberHigh == 1) {
            // The output and pathsChanged change only when the output actually flips. After a flip
            // to LOW pathsChanged is false, and after a flip to HIGH it is true.
            if (outputPin.state != LogicLevel.LOW) {
                outputPin.setState(LogicLevel.LOW);
                pathsChanged = false;
            }
        } else {
            if (outputPin.state != LogicLevel.HIGH) {
                outputPin.setState(LogicLevel.HIGH);
                pathsChanged = true;
            }
        }
    }
}
