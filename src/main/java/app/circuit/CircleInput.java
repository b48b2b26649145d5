package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class CircleInput extends FourInputGate {

	public CircleInput(Circuit circuit, int x, int y) {
		super(circuit, x, y);
	}
	
    @Override
    public void clearPath(Canvas canvas) {
    	DrawingHolder.paths.outline.rewind();
    	DrawingHolder.paths.outline.moveTo(60, 5);
    	DrawingHolder.paths.outline.lineTo(60, 12);
    	
    	DrawingHolder.paths.outline.addCircle(60, 20, 8, Path.Direction.CCW);
    	
    	// The outer input stubs at x=0 and x=120 bend in along y=90 to the body corners.
    	DrawingHolder.paths.outline.moveTo(0, 115);
    	DrawingHolder.paths.outline.lineTo(0, 90);
    	
    	DrawingHolder.paths.outline.lineTo(30, 90);
    	
    	DrawingHolder.paths.outline.moveTo(30, 115);
    	DrawingHolder.paths.outline.lineTo(30, 90);
    	
    	DrawingHolder.paths.outline.moveTo(90, 115);
    	DrawingHolder.paths.outline.lineTo(90, 90);
    	
    	DrawingHolder.paths.outline.moveTo(120, 115);
    	DrawingHolder.paths.outline.lineTo(120, 90);
    	
    	DrawingHolder.paths.outline.lineTo(90, 90);
    	
    	// After these moves the arc makes the rounded body.
    	DrawingHolder.paths.outline.arcTo(20, 30, 100, 90, 0, -180, true);
    	DrawingHolder.paths.outline.lineTo(20, 90);
    	DrawingHolder.paths.outline.lineTo(100, 90);
    	DrawingHolder.paths.outline.close();
    }
    
    @Override
    public void removeFromCircuit()
	{
    	super.removeFromCircuit();
    	
		// The output is LOW only when all four inputs are HIGH; otherwise it is HIGH.
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH && inputC.state == LogicLevel.HIGH && inputD.state == LogicLevel.HIGH)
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
