package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Constant-0 source: one pin lead down to a circle that holds a "0" label.
 */
public class ZeroInputElement   extends OutputTerminal {
    @Override
    public void clearPath(Canvas g) {
        this.context.paths.path.rewind();
        this.context.paths.path.moveTo(30f, 5);
        this.context.paths.path.lineTo(30f, 80);
        this.context.paths.path.addCircle(30f, 100, 20, Path.Direction.CCW);
    }

    public ZeroInputElement(Circuit circuit, int posX, int posY) {
        super(circuit, posX, posY);
        // Label placed inside the circle drawn around (30, 100).
        this.textLabels.add(new ElementPinSpec("0", 31, 109, 21, 39, 0x1F, 0x1C, 0x65, 0x27, 0x18));
        // Clipping is switched off for this element.
        clipToBounds = false;
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // constant source: its pin is always LOW
        if(this.pins.get(0).state != PinState.LOW) this.pins.get(0).setState(PinState.LOW);
    }
}
