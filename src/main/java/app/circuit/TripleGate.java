/*
 * Three-input gate whose output is HIGH when any input is HIGH and LOW otherwise, and which
 * rebuilds its outline in the palette's shared overlay path. removeFromCircuit runs the base work
 * first, writes the output only when it differs, and sets pathsChanged true only on a rise.
 */
package app.circuit;

import android.graphics.Canvas;

public class TripleGate extends ThreeInputGate {
    public TripleGate(Circuit circuit, int x, int y) {
        super(circuit, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();

        // E.g. inputs L,L,L with output HIGH set it LOW and pathsChanged false; inputs H,L,L with
        // output already HIGH return early and touch nothing.
        boolean value = false;
        if ((inputA.state == LogicLevel.HIGH || inputB.state == LogicLevel.HIGH || inputC.state == LogicLevel.HIGH)) {
            if (outputPin.state == LogicLevel.HIGH)
                return;
            outputPin.setState(LogicLevel.HIGH);
            value = true;
        } else {
            // No input high
            if (outputPin.state == LogicLevel.LOW)
                return;
            outputPin.setState(LogicLevel.LOW);
        }
        pathsChanged = value;
    }

    @Override
    public void clearPath(Canvas canvas) {
        // Vertical strokes at x 60 from y 5 to 30 and at x 30, 60 and 90 rising from y 115, then
        // two arcs across x 20 to 100, the first starting its own contour.
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(0 + 60, 5);
        context.palette.overlayPath.lineTo(0 + 60, 30);

        context.palette.overlayPath.moveTo(0 + 30, 115);
        context.palette.overlayPath.lineTo(0 + 30, 85);
        context.palette.overlayPath.moveTo(0 + 60, 115);
        context.palette.overlayPath.lineTo(0 + 60, 80);

        context.palette.overlayPath.moveTo(0 + 90, 115);
        context.palette.overlayPath.lineTo(0 + 90, 85);

        context.palette.overlayPath.arcTo(0 + 20, 30, 0 + 100, 130, 0, -180, true);
        context.palette.overlayPath.arcTo(0 + 20, 80, 0 + 100, 105, 180, 180, false);

        context.palette.overlayPath.close();
    }
}
