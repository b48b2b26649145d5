/*
 * Outputs the complement of a three-input AND: the output goes LOW only when inputs A, B and C are
 * all HIGH, and HIGH in every other case, with pathsChanged tracking the output. clearPath draws a
 * dome body, a bubble on the output stub and three input stubs.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class CircleGate extends ThreeInputGate 
{
	public CircleGate(Circuit circuit, int x, int y) {
		super(circuit, x, y);
	}
	
    @Override
    public void clearPath(Canvas canvas) {
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(60, 5);
    	context.palette.overlayPath.lineTo(60, 12);
    	
    	// The bubble spans y=12 to 28, so the stub ending at 12 meets its top.
    	context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
    	
    	context.palette.overlayPath.moveTo(30, 115);
    	context.palette.overlayPath.lineTo(30, 90);
    	
    	context.palette.overlayPath.moveTo(60, 115);
    	context.palette.overlayPath.lineTo(60, 90);
    	
    	context.palette.overlayPath.moveTo(90, 115);
    	context.palette.overlayPath.lineTo(90, 90);
    	
    	context.palette.overlayPath.arcTo(20, 30, 100, 90, 0, -180, true);
    	context.palette.overlayPath.lineTo(20, 90);
    	context.palette.overlayPath.lineTo(100, 90);
    	context.palette.overlayPath.close();
    }
    
    @Override
    public void removeFromCircuit()
	{
    	super.removeFromCircuit();
    	
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH)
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
