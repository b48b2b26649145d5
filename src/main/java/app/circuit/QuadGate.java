/*
 * Four-input gate whose output is HIGH when any input is HIGH and LOW otherwise, and which
 * rebuilds its outline in the palette's shared overlay path. removeFromCircuit runs the base work
 * first, writes the output only when it must change, and records in pathsChanged whether it rose.
 */
package app.circuit;

import android.graphics.Canvas;

public class QuadGate extends AndGate4{
    public QuadGate(Circuit circuit, int x, int y) {
        super(circuit, x, y);
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();

        // value stays false for a falling output, so pathsChanged becomes true only on a
        // LOW-to-HIGH change; e.g. inputs L,L,H,L with output LOW set it HIGH and pathsChanged
        // true.
        boolean value = false;
        if ((inputA.state == LogicLevel.HIGH || inputB.state == LogicLevel.HIGH || inputC.state == LogicLevel.HIGH || inputD.state == LogicLevel.HIGH)) {
            // When the output already matches, the early return leaves pathsChanged as it was.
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
        // rewind empties the shared path, so each call rebuilds it from scratch in local
        // coordinates and overwrites whatever another element put there.
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(0 + 60, 5);
        context.palette.overlayPath.lineTo(0 + 60, 30);

        context.palette.overlayPath.moveTo(0, 115);
        context.palette.overlayPath.lineTo(0, 92);
        context.palette.overlayPath.lineTo(0 + 20, 92);
        context.palette.overlayPath.lineTo(0 + 20, 90);
        context.palette.overlayPath.moveTo(0 + 30, 115);
        context.palette.overlayPath.lineTo(0 + 30, 84);

        context.palette.overlayPath.moveTo(0 + 90, 115);
        context.palette.overlayPath.lineTo(0 + 90, 84);

        context.palette.overlayPath.moveTo(0 + 120, 115);
        context.palette.overlayPath.lineTo(0 + 120, 92);
        context.palette.overlayPath.lineTo(0 + 100, 92);
        context.palette.overlayPath.lineTo(0 + 100, 90);

        // The two arcs span x 20 to 100 to form the body; forceMoveTo true makes the first start
        // its own contour, while the second continues from its end.
        context.palette.overlayPath.arcTo(0 + 20, 30, 0 + 100, 130, 0, -180, true);
        context.palette.overlayPath.arcTo(0 + 20, 80, 0 + 100, 105, 180, 180, false);

        context.palette.overlayPath.close();
    }
}
