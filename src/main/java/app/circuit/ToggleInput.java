/*
 * Two pins on a zero-width element share their levels through one internal wire. It draws a
 * vertical line at x=0 broken by a radius-13 ring at y=60, and it sets no pin level itself.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * A junction whose top and bottom pins are
 * connected to each other by an internal wire.
 */
public class ToggleInput extends WiredComponent {

	public ToggleInput(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(0);
		
		// layer
		circuit.layoutComponent(this, 0);
		
		pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 2, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(-5, -5, 115, -5, -5, 115, -5, -5);
		pins.get(1).setRotationOffsets(-5, 115, -5, -5, -5, -5, 115, -5);
		
		this.connections.add(new Wire(circuit, pins.get(0), pins.get(1)));
		
		padding = 20;
	}
	
    @Override
    public void clearPath(Canvas canvas) {
    	
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(0, 5);
    	// 120/2 - 13 = 47, so the line stops at the top of the ring centred on (0,60) and resumes
    	// below it at 73.
    	context.palette.overlayPath.lineTo(0, 120 / 2 - 13);
    	
    	context.palette.overlayPath.addCircle(0, 120 / 2, 13, Path.Direction.CCW);
    	
    	context.palette.overlayPath.moveTo(0, 120 / 2 + 13);
    	context.palette.overlayPath.lineTo(0, 115);
    }
    
    @Override
    public void removeFromCircuit() {}
}
