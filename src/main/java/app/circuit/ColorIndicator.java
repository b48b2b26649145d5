/*
 * Shows an input pin's level as a circle. removeFromCircuit sets pathsChanged to whether pin 0 is
 * HIGH, and clearPath reads that flag. Besides drawing the local outline into overlayPath,
 * clearPath adds a circle in circuit coordinates. It goes into segmentPaths at index marginTop
 * when the flag is set and the renderer is running, and into rightPath otherwise.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ColorIndicator extends CircuitElement2 {
	
	
	
	public ColorIndicator(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(60);
		
		pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 1, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(25, 115, -5, 25, 25, -5, 115, 25);
		
		clipToBounds = false;
		
		offsetX0 = -5;
		offsetY0 = halfHeight;
		
		offsetX90 = height / 2;
		offsetY90 = -5;
		
		offsetX180 = -5;
		this.offsetY180 = halfHeight;
		
		offsetX270 = halfHeight;
		offsetY270 = -5;

		this.setPrefix("H");
		this.setSuffix("1");
		
		rotateText = true;
		
		marginTop = 1;
		// marginTop doubles as the index into segmentPaths used by clearPath, so changing it
		// changes which segment path receives the circle.
		componentType = ComponentType.COLOR;
	}
	
	@Override
	public void clearPath(Canvas canvas) {
		context.palette.overlayPath.rewind();
		context.palette.overlayPath.moveTo(30, 115);
		context.palette.overlayPath.lineTo(30, 60);
		
		context.palette.overlayPath.addCircle(30, 30, 30, Path.Direction.CCW);
		
		int xTrans = 0;
		int yTrans = 0;
		
		// Only the target path differs between the two branches. The centre depends on rotation:
		// R0 and R270 use (x+30, y+30), R90 shifts right to (x+90, y+30), and R180 shifts down to
		// (x+30, y+90). For x=100, y=200 at R90, the circle is centred at (190, 230) with radius
		// 30.
		if(pathsChanged && context.renderer.running)
		{
			if(rotation == Rotation.R0 || rotation == Rotation.R270)
			{
				xTrans = x + 30;
				yTrans = y + 0 + 30;
				
				context.palette.segmentPaths.get(marginTop).addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
			else if(rotation == Rotation.R90)
			{	
				xTrans = x + 30 + 60;
				yTrans = y + 0 + 30;
				
				context.palette.segmentPaths.get(marginTop).addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
			else if(rotation == Rotation.R180)
			{
				xTrans = x + 30;
				yTrans = y + 0 + 90;
				context.palette.segmentPaths.get(marginTop).addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
		}
		else
		{
			if(rotation == Rotation.R0 || rotation == Rotation.R270)
			{
				xTrans = x + 30;
				yTrans = y + 0 + 30;
				
				context.palette.rightPath.addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
			else if(rotation == Rotation.R90)
			{	
				xTrans = x + 30 + 60;
				yTrans = y + 0 + 30;
				
				context.palette.rightPath.addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
			else if(rotation == Rotation.R180)
			{
				xTrans = x + 30;
				yTrans = y + 0 + 90;
				context.palette.rightPath.addCircle(xTrans, yTrans, 30, Path.Direction.CCW);
			}
		}
	}
	
	@Override
	public void removeFromCircuit()
	{
		super.removeFromCircuit();
		
		if(pins.get(0).state == LogicLevel.HIGH)
		{
			if(!pathsChanged)
			{
				pathsChanged = true;
			}
		}
		else
		{
			if(pathsChanged)
			{
				pathsChanged = false;
			}
		}
	}
}
