/*
 * Defines a 120 by 120 inverter element with output X' on top and input X on the bottom. clearPath
 * draws its triangle, bubble and leads into the shared overlay path. After the parent's handling,
 * removeFromCircuit sets X' to the opposite of X, treating any level other than HIGH as LOW.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class NotGate extends CircuitElement2 {
	@Override
	public void clearPath(Canvas canvas){
		context.palette.overlayPath.rewind();
		
		context.palette.overlayPath.moveTo(60, 5);
		context.palette.overlayPath.lineTo(60, 12);
		
		context.palette.overlayPath.addCircle(60, 20, 8.0F, Path.Direction.CCW);
		
		// moveTo starts a new contour just under the bubble, whose circle spans y 12 to 28.
		context.palette.overlayPath.moveTo(60, 32);
		
		context.palette.overlayPath.lineTo(90, 90);
		context.palette.overlayPath.lineTo(30, 90);
		context.palette.overlayPath.close();
		
		context.palette.overlayPath.moveTo(60, 115);
		context.palette.overlayPath.lineTo(60, 90);
	}
	
	@Override
	public void setPathsChanged(boolean pathsChanged) {
		this.pathsChanged = pathsChanged;
	}
	
	public NotGate(final Circuit circuit, final int i, final int j) {
		super(circuit, i, j);

		setHeight(30 * 4);
		setWidth(30 * 4);
		
		circuit.layoutComponent(this, 12);
		
		textSize = 12;
		pins.add(new Pin(circuit, this, "X'", PinSide.TOP, 1, PinDirection.OUTPUT));
		pins.add(new Pin(circuit, this, "X", PinSide.BOTTOM, 2, PinDirection.INPUT));
		
		pins.get(0).setRotationOffsets(55, -5, 115, 55,
									   55, 115, -5, 55);
		pins.get(1).setRotationOffsets(55, 115, -5, 55,
									   55, -5, 115, 55);
		pins.get(0).addFirst = true;
	}
	
	@Override
	public void removeFromCircuit() {
		super.removeFromCircuit();

		// Only a change of level is written. pathsChanged becomes false on a switch to LOW, true
		// on a switch to HIGH, and otherwise keeps its value.
		if (pins.get(1).state == LogicLevel.HIGH) {
			if (pins.get(0).state != LogicLevel.LOW) {
				pins.get(0).setState(LogicLevel.LOW);
				pathsChanged = false;
			}
		} else {
			if (pins.get(0).state != LogicLevel.HIGH) {
				pins.get(0).setState(LogicLevel.HIGH);
				pathsChanged = true;
			}
		}
	}
}
