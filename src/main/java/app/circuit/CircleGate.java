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
    	DrawingHolder.paths.outline.rewind();
    	DrawingHolder.paths.outline.moveTo(60, 5);
    	DrawingHolder.paths.outline.lineTo(60, 12);
    	
    	DrawingHolder.paths.outline.addCircle(60, 20, 8, Path.Direction.CCW);
    	
    	DrawingHolder.paths.outline.moveTo(30, 115);
    	DrawingHolder.paths.outline.lineTo(30, 90);
    	
    	DrawingHolder.paths.outline.moveTo(60, 115);
    	DrawingHolder.paths.outline.lineTo(60, 90);
    	
    	DrawingHolder.paths.outline.moveTo(90, 115);
    	DrawingHolder.paths.outline.lineTo(90, 90);
    	
    	// The arc makes the rounded body, and the circle of radius 8 at y=20 is the inverting
    	// bubble on the output.
    	DrawingHolder.paths.outline.arcTo(20, 30, 100, 90, 0, -180, true);
    	DrawingHolder.paths.outline.lineTo(20, 90);
    	DrawingHolder.paths.outline.lineTo(100, 90);
    	DrawingHolder.paths.outline.close();
    }
    
    @Override
    public void removeFromCircuit()
	{
    	super.removeFromCircuit();
    	
		// This is the inverse of AND: the output is LOW only when all three inputs are HIGH.
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH)
		{
			if(outputPin.state != LogicLevel.LOW)
			{
				outputPin.setState(LogicLevel.LOW);
				outputValue = false;
			}
		}
		else
		{
			if(outputPin.state != LogicLevel.HIGH)
			{
				outputPin.setState(LogicLevel.HIGH);
				outputValue = true;
			}
		}
	}
}
