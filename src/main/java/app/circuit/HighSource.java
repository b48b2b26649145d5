/*
 * An output element whose single pin is driven HIGH on each update, drawn as a lead ending in a
 * circle.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class HighSource extends OutputTerminal {

    @Override
    public void removeFromCircuit() {
        // The element leaves the pending update set before its pin is checked.
        super.removeFromCircuit();
        // pathsChanged is set only when the pin was not HIGH, so repeated updates after the first
        // change nothing.
        if (pins.get(0).state != LogicLevel.HIGH) {
            pins.get(0).setState(LogicLevel.HIGH);
            pathsChanged = true;
        }
    }

    @Override
    public void clearPath(final Canvas canvas) {
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(30, 5);
        this.context.palette.overlayPath.lineTo(30, 80);
        // The circle centred at (30,100) with radius 20 has its top at y 80, where the lead ends.
        this.context.palette.overlayPath.addCircle(30.0f, 100.0f, 20.0f, Path.Direction.CCW);
    }

    public HighSource(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
        this.labels.add(new ElementPinSpec("1", 31, 109, 21, 39, 31, 28, 101, 39, 24));
    }

}
