/*
 * Draws a 180-unit square block: a rectangle from (20,20) to (160,160), with stubs at x=30 and
 * x=150 on the top and bottom edges and at y=90 on the left and right. Behaviour comes from the
 * parent class; only the drawing and the NONE component type are set here.
 */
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
    	context.palette.overlayPath.rewind();
    	
    	context.palette.overlayPath.moveTo(30, 5);
    	context.palette.overlayPath.lineTo(30, 21);
    	
    	context.palette.overlayPath.moveTo(150, 5);
    	context.palette.overlayPath.lineTo(150, 21);
    	
    	context.palette.overlayPath.moveTo(30, 175);
    	context.palette.overlayPath.lineTo(30, 159);
    	
    	context.palette.overlayPath.moveTo(150, 175);
    	context.palette.overlayPath.lineTo(150, 159);
    	
    	context.palette.overlayPath.moveTo(0, 90);
    	context.palette.overlayPath.lineTo(19, 90);
    	
    	context.palette.overlayPath.moveTo(161, 90);
    	context.palette.overlayPath.lineTo(180, 90);
    	
    	context.palette.overlayPath.addRect(20, 20, 160, 160, Path.Direction.CCW);
	}
}
