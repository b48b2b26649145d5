/*
 * Draws a switch as two contact circles, bridged by a straight line when pathsChanged is true and
 * by a tilted blade when it is false. The constructor keeps the output uninverted, so the pin
 * follows that same flag.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ConnectorPair extends NonInvertingOutput {
	
	@Override
	public void clearPath(Canvas canvas) {
		context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(30, 5);
    	context.palette.overlayPath.lineTo(30, 20);
    	
    	context.palette.overlayPath.addCircle(30, 26, 6, Path.Direction.CCW);
    	context.palette.overlayPath.addCircle(30, 94, 6, Path.Direction.CCW);
    	
    	if(pathsChanged)
    	{
    		context.palette.overlayPath.moveTo(30, 88);
        	context.palette.overlayPath.lineTo(30, 32);
    	}
    	else
    	{
    		context.palette.overlayPath.moveTo(27, 90);
        	context.palette.overlayPath.lineTo(5, 32);
    	}
	}
	
	public ConnectorPair(Circuit circuit, int x, int y)
	{
		super(circuit, x, y);
		this.inverted2 = false;
		
	}
}
