/*
 * Passes input X to output X' only while control input C is HIGH. The output is HIGH when both C
 * and X are HIGH and LOW in every other case, with pathsChanged following the output.
 * setPathsChanged just stores the flag, so unlike the switch elements it never drives a pin.
 */
package app.circuit;

import android.graphics.Canvas;

public class ThreeWayGate extends CircuitElement2 {	

	@Override
	public void clearPath(Canvas canvas) {    	
    	context.palette.overlayPath.rewind();
    	// The horizontal line from (73,60) to (115,60) is the stub for the control pin on the
    	// right side. The triangle and vertical stubs carry the input and output.
    	context.palette.overlayPath.moveTo(73, 60);
    	context.palette.overlayPath.lineTo(115, 60);
    	
    	context.palette.overlayPath.moveTo(60, 5);
    	context.palette.overlayPath.lineTo(60, 30);
    	context.palette.overlayPath.lineTo(90, 90);
    	context.palette.overlayPath.lineTo(30, 90);
    	context.palette.overlayPath.lineTo(60, 30);
    	
    	context.palette.overlayPath.moveTo(60, 115);
    	context.palette.overlayPath.lineTo(60, 90);
	}
	
	public ThreeWayGate(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(120);
		
		// layer
		circuit.layoutComponent(this, 12);
		this.textSize = 12;
		
		pins.add(new Pin(circuit, this, "X'", PinSide.TOP, 1, PinDirection.OUTPUT));
		pins.add(new Pin(circuit, this, "X", PinSide.BOTTOM, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "C", PinSide.RIGHT, 3, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
		pins.get(1).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
		pins.get(2).setRotationOffsets(115, 55, 55, 115, -5, 55, 55, -5);
		
		pins.get(0).addFirst = false;
	}
	
	@Override
	public void setPathsChanged(boolean t){pathsChanged = t;}
	
	@Override
	public void removeFromCircuit()
	{
		super.removeFromCircuit();
		
		// A LOW C forces the output LOW whatever X is; for example, C HIGH with X LOW also gives
		// LOW.
		if(pins.get(2).state == LogicLevel.HIGH)
		{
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
