/*
 * Copies the level on its bottom input pin to its top output pin and sets pathsChanged to match.
 * It draws an upward triangle with a stub on each pin.
 */
package app.circuit;

import android.graphics.Canvas;

public class ArcOutput extends CircuitElement2 {

	@Override
	public void clearPath(Canvas canvas) {    	
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(60, 5);
    	context.palette.overlayPath.lineTo(60, 30);
    	context.palette.overlayPath.lineTo(90, 90);
    	context.palette.overlayPath.lineTo(30, 90);
    	context.palette.overlayPath.lineTo(60, 30);
    	
    	context.palette.overlayPath.moveTo(60, 115);
    	context.palette.overlayPath.lineTo(60, 90);
	}
	
	public ArcOutput(Circuit circuit, int x, int y)
	{
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(120);
		
		// layer
		circuit.layoutComponent(this, 12);
		this.textSize = 12;
		
		pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.OUTPUT));
		pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 2, PinDirection.INPUT));
		
		// Each call gives four x,y pairs that walk the pin around the 120-unit box. The output pin
		// starts at the top (55,-5) and moves to the right, bottom and left; the input pin starts
		// at the bottom.
		pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
		pins.get(1).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
	}
	
	@Override
	public void removeFromCircuit()
	{
		super.removeFromCircuit();
		// Only a changed level is written, so an unchanged input leaves the output pin and
		// pathsChanged untouched.
		if(pins.get(1).state == LogicLevel.HIGH)
		{
			if(pins.get(0).state != LogicLevel.HIGH)
			{
				pins.get(0).setState(LogicLevel.HIGH);
				pathsChanged = true;
			}
		}
		else
		{
			if(pins.get(0).state != LogicLevel.LOW)
			{
				pins.get(0).setState(LogicLevel.LOW);
				pathsChanged = false;
			}
		}
	}
}
