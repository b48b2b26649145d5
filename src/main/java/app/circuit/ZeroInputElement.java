/*
 * A constant-LOW source element. Its icon is a lead ending in a large circle, it carries a "0"
 * label, and its first pin is forced LOW.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ZeroInputElement   extends OutputTerminal {
    @Override
    public void clearPath(Canvas g) {
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(30f, 5);
        this.context.palette.overlayPath.lineTo(30f, 80);
        // The radius-20 circle centred at y 100 spans y 80 to 120, so it starts exactly where the
        // lead ends.
        this.context.palette.overlayPath.addCircle(30f, 100, 20, Path.Direction.CCW);
    }

    public ZeroInputElement(Circuit circuit, int posX, int posY) {
        super(circuit, posX, posY);
        this.labels.add(new ElementPinSpec("0", 31, 109, 21, 39, 0x1F, 0x1C, 0x65, 0x27, 0x18));
        clipToBounds = false;
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // constant source: its pin is always LOW
        if(this.pins.get(0).state != LogicLevel.LOW) this.pins.get(0).setState(LogicLevel.LOW);
    }
}
