/*
 * Draws a two-input gate icon whose output is high only while neither input is high. clearPath
 * traces the outline into the shared overlay path: an output lead with a small circle at the top,
 * two input leads at the bottom, and a body closed from two arcs. removeFromCircuit recomputes the
 * output after the superclass has run.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ToggleIcon extends TwoInputGate {
    
    @Override
    public void clearPath(Canvas dc) {

        context.palette.overlayPath.rewind();

        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 12);
        context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);

        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 85);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 85);

        // The first arc starts a new contour for the body. The second, joined to it, forms the
        // lower edge before close ends the shape.
        context.palette.overlayPath.arcTo(20, 30, 100, 130, 0, -180, true);
        context.palette.overlayPath.arcTo(20, 80, 100, 105, 180, 180, false);
        context.palette.overlayPath.close();
    }

    /**
     * Constructor.
     * @param creator The circuit that will hold this logic gate.
     * @param x Gate x-coordinate in the board grid.
     * @param y Gate y-coordinate in the board grid.
     */
    public ToggleIcon (Circuit creator, int x, int y) {
        super(creator, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();

        // An input at NONE or LOW counts as not high, so only a HIGH input pulls the output low.
        if (inputA.state == LogicLevel.HIGH || inputB.state == LogicLevel.HIGH) {
            // The state is set only when it actually changes. pathsChanged is kept equal to
            // whether the output is HIGH.
            if (outputPin.state != LogicLevel.LOW) {
                outputPin.setState( LogicLevel.LOW);
                pathsChanged = false;
            }

        } else if (outputPin.state != LogicLevel.HIGH) {
                outputPin.setState( LogicLevel.HIGH);
                pathsChanged = true;
        }
    }
}
