package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Three-input gate whose output is decided by how many inputs are HIGH.
 */
public class ParityGate extends ThreeInputGate {

    public ParityGate(Project project, int x, int y) {
        super(project, x, y);
    }

    @Override
    public void clearPath(Canvas c) {
        // Rewinding first keeps the shape from being appended again on every redraw.
        DrawingHolder.paths.main.rewind();

        // Output lead and bubble
        DrawingHolder.paths.main.moveTo(60,
                5);
        DrawingHolder.paths.main.lineTo(60,
                12);
        DrawingHolder.paths.main.addCircle(60,
                20,
                8,
                Path.Direction.CCW);

        // Lines
        DrawingHolder.paths.main.moveTo(30, 115); // Left line
        DrawingHolder.paths.main.lineTo(30, 95);

        DrawingHolder.paths.main.moveTo(60, 115);// Center line
        DrawingHolder.paths.main.lineTo(60, 90);

        DrawingHolder.paths.main.moveTo(90, 115);// Right line
        DrawingHolder.paths.main.lineTo(90, 95);

        // Gate body
        DrawingHolder.paths.main.arcTo(20,
                30,
                100,
                130,
                0,
                -180,
                true);
        DrawingHolder.paths.main.arcTo(20,
                80,
                100,
                105,
                180,
                180,
                false);
        DrawingHolder.paths.main.close();

        // Input-side arc
        DrawingHolder.paths.main.arcTo(20,
                90,
                100,
                115,
                180,
                180,
                true);
    }

    @Override
    public void removeFromCircuit() {
        // The output is recomputed after the base removal step runs.
        super.removeFromCircuit();
        // Only HIGH counts as a set input; any other state counts as not set.
        int numberHigh = 0;
        if (inputA.state == LogicLevel.HIGH) numberHigh++;
        if (inputB.state == LogicLevel.HIGH) numberHigh++;
        if (inputC.state == LogicLevel.HIGH) numberHigh++;
        // An odd count (1 or 3) gives LOW and an even count (0 or 2) gives HIGH. setState is
        // called only when the level actually changes.
        if (numberHigh == 3 || numberHigh == 1) {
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
