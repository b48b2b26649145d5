package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ShapeBody extends FlipFlop {

	public ShapeBody(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		this.componentType = ComponentType.NONE;
	}
	
	@Override
	public void clearPath(Canvas canvas) {    	
    	DrawingHolder.paths.outline.rewind();
    	
    	DrawingHolder.paths.outline.moveTo(30, 5);
    	DrawingHolder.paths.outline.lineTo(30, 21);
    	
    	DrawingHolder.paths.outline.moveTo(150, 5);
    	DrawingHolder.paths.outline.lineTo(150, 21);
    	
    	DrawingHolder.paths.outline.moveTo(30, 175);
    	DrawingHolder.paths.outline.lineTo(30, 159);
    	
    	DrawingHolder.paths.outline.moveTo(150, 175);
    	DrawingHolder.paths.outline.lineTo(150, 159);
    	
    	// The side stubs run to y=90, the middle of the 180 height.
    	DrawingHolder.paths.outline.moveTo(0, 90);
    	DrawingHolder.paths.outline.lineTo(19, 90);
    	
    	DrawingHolder.paths.outline.moveTo(161, 90);
    	DrawingHolder.paths.outline.lineTo(180, 90);
    	
    	// The body runs from 20 to 160; the stubs stop at 21 and 159 and meet its edges.
    	DrawingHolder.paths.outline.addRect(20, 20, 160, 160, Path.Direction.CCW);
	}
}
