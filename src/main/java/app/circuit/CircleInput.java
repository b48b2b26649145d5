/*
 * Applies an inverted AND over four inputs: the output is LOW only while inputs A through D are
 * all HIGH, and HIGH otherwise. The base-class step runs first; the output pin and pathsChanged
 * are then updated only when the level changes.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class CircleInput extends AndGate4 {

	public CircleInput(Circuit circuit, int x, int y) {
		super(circuit, x, y);
	}
	
    @Override
    public void clearPath(Canvas canvas) {
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(60, 5);
    	context.palette.overlayPath.lineTo(60, 12);
    	
    	context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
    	
    	// The outer inputs at x=0 and x=120 each end in a horizontal jog along y=90 to the inner
    	// stubs at x=30 and x=90, so all four meet the base of the dome.
    	context.palette.overlayPath.moveTo(0, 115);
    	context.palette.overlayPath.lineTo(0, 90);
    	
    	context.palette.overlayPath.lineTo(30, 90);
    	
    	context.palette.overlayPath.moveTo(30, 115);
    	context.palette.overlayPath.lineTo(30, 90);
    	
    	context.palette.overlayPath.moveTo(90, 115);
    	context.palette.overlayPath.lineTo(90, 90);
    	
    	context.palette.overlayPath.moveTo(120, 115);
    	context.palette.overlayPath.lineTo(120, 90);
    	
    	context.palette.overlayPath.lineTo(90, 90);
    	
    	// forceMoveTo is true, so the dome starts its own contour instead of joining the line from
    	// (120,90).
    	context.palette.overlayPath.arcTo(20, 30, 100, 90, 0, -180, true);
    	context.palette.overlayPath.lineTo(20, 90);
    	context.palette.overlayPath.lineTo(100, 90);
    	context.palette.overlayPath.close();
    }
    
    @Override
    public void removeFromCircuit()
	{
    	super.removeFromCircuit();
    	
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH && inputD.state == LogicLevel.HIGH)
		{
			if(outputPin.state != LogicLevel.LOW)
			{
				outputPin.setState(LogicLevel.LOW);
				pathsChanged = false;
			}
		}
		else
		{
			if(outputPin.state != LogicLevel.HIGH)
			{
				outputPin.setState(LogicLevel.HIGH);
				pathsChanged = true;
			}
		}
	}
}
