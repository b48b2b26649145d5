/*
 * Defines a 120 by 120 gate element with output X' on top, input X on the bottom and control input
 * C on the right. clearPath rebuilds the shared overlay path as a triangle, an inversion bubble
 * and pin leads. After the parent's handling, removeFromCircuit sets X' to the inverse of X when C
 * is HIGH and forces it HIGH otherwise. It sets pathsChanged true when the output changes to HIGH
 * and false when it changes to LOW.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ControlledNotGate extends CircuitElement2 {
	@Override
	public void clearPath(Canvas canvas){
		// rewind empties the shared path, so each call redraws this gate from scratch in local
		// coordinates.
		context.palette.overlayPath.rewind();
		
		context.palette.overlayPath.moveTo(60, 5);
		context.palette.overlayPath.lineTo(60, 12);
		
		context.palette.overlayPath.moveTo(73, 60);
		context.palette.overlayPath.lineTo(115, 60);
		
		context.palette.overlayPath.addCircle(60, 20, 8.0F, Path.Direction.CCW);
		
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
	
	public ControlledNotGate(final Circuit circuit, final int i, final int j) {
		super(circuit, i, j);

		setHeight(120);
		setWidth(120);
		circuit.layoutComponent(this, 12);
		
		textSize = 12;
		pins.add(new Pin(circuit, this, "X'", PinSide.TOP, 1, PinDirection.OUTPUT));
		pins.add(new Pin(circuit, this, "X", PinSide.BOTTOM, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "C", PinSide.RIGHT, 3, PinDirection.INPUT));
		
		// Each call takes four x,y pairs. Across them the output pin cycles through top (55,-5),
		// right (115,55), bottom (55,115) and left (-5,55), 5 units outside the 120-unit body.
		pins.get(0).setRotationOffsets(55, -5,
									   115, 55,
									   55, 115,
									   -5, 55);
		pins.get(1).setRotationOffsets(55, 115,
									   -5, 55,
									   55, -5,
									   115, 55);
		pins.get(2).setRotationOffsets(115, 55,
									   55, 115,
									   -5, 55,
									   55, -5);
		
		pins.get(0).addFirst = true;
	}
	
	@Override
	public void removeFromCircuit() {
		super.removeFromCircuit();
		
		if (pins.get(2).state == LogicLevel.HIGH) {
			if (pins.get(1).state == LogicLevel.HIGH) {
				// A level is written only when it differs, so pathsChanged keeps its earlier value
				// when X' is already correct.
				if (pins.get(0).state != LogicLevel.LOW) {
					pins.get(0).setState(LogicLevel.LOW);
					pathsChanged = false;
				}
			} else {
				if (pins.get(0).state == LogicLevel.HIGH) {
					return;
				}
				pins.get(0).setState(LogicLevel.HIGH);
				pathsChanged = true;
			}
		} else {
			if (pins.get(0).state == LogicLevel.HIGH) {
				return;
			}
			pins.get(0).setState(LogicLevel.HIGH);
			pathsChanged = true;
		}
	}
}
