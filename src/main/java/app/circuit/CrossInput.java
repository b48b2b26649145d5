/*
 * A three-way junction with top, bottom and right pins, joined by two internal wires from the top
 * pin. It draws a centre ring with an arm toward each pin, and it sets no pin levels itself.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class CrossInput extends WiredComponent {
	@Override
	public void clearPath(Canvas canvas) {
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(120 / 2, 5);
    	context.palette.overlayPath.lineTo(120 / 2, 120 / 2 - 13);
    	
    	context.palette.overlayPath.addCircle(120 / 2, 120 / 2, 13, Path.Direction.CCW);
    	
    	context.palette.overlayPath.moveTo(120 / 2, 120 / 2 + 13);
    	context.palette.overlayPath.lineTo(120 / 2, 115);
    	
    	context.palette.overlayPath.moveTo(120 / 2 + 13, 120 / 2);
    	context.palette.overlayPath.lineTo(115, 120 / 2);
    }
	
	public CrossInput(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(120);
		circuit.layoutComponent(this, 0);
		
		pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.RIGHT, 3, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
		pins.get(1).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
		// The right pin's offsets start at (115,55) and move through bottom (55,115), left (-5,55)
		// and top (55,-5) as the element rotates.
		pins.get(2).setRotationOffsets(115, 55, 55, 115, -5, 55, 55, -5);		
		
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(1)));
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(2)));
	}

	@Override
	public void removeFromCircuit() { }
}
