/*
 * Joins four pins, one on each side, into a single node: the constructor adds three internal wires
 * from the top pin to each of the others. clearPath draws four arms meeting a radius-13 ring
 * centred at (60,60). removeFromCircuit is empty, so the element itself sets no pin level.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class CrossFourInput extends WiredComponent {

	@Override
	public void clearPath(Canvas canvas) {
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(120 / 2, 5);
    	// 120/2 - 13 = 47, so the top arm stops at the ring's edge; the arms on the other sides
    	// start at 73.
    	context.palette.overlayPath.lineTo(120 / 2, 120 / 2 - 13);
    	
    	context.palette.overlayPath.addCircle(120 / 2, 120 / 2, 13, Path.Direction.CCW);
    	
    	context.palette.overlayPath.moveTo(120 / 2, 120 / 2 + 13);
    	context.palette.overlayPath.lineTo(120 / 2, 115);
    	
    	context.palette.overlayPath.moveTo(120 / 2 + 13, 120 / 2);
    	context.palette.overlayPath.lineTo(115, 120 / 2);
    	
    	// The left arm runs from 6 to 47, so it stops 13 short of the centre and meets the
    	// radius-13 circle.
    	context.palette.overlayPath.moveTo(0 + 6, 120 / 2);
    	context.palette.overlayPath.lineTo(120 / 2 - 13, 120 / 2);
    }
	
	public CrossFourInput(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(120);
		circuit.layoutComponent(this, 0);
		
		pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.RIGHT, 3, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.LEFT, 4, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
		pins.get(1).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
		pins.get(2).setRotationOffsets(115, 55, 55, 115, -5, 55, 55, -5);	
		pins.get(3).setRotationOffsets(-5, 55, 55, -5, 115, 55, 55, 115);		
		
		// All three wires share pins.get(0), so the four pins are connected through the top pin
		// rather than pairwise.
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(1)));
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(2)));
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(3)));
	}
	
	@Override
	public void removeFromCircuit() { }
}
