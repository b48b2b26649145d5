package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Like NotGate, but with a control input C on the right at pin 2. Its lead runs from x 73 to 115
 * at y 60.
 */
public class ControlledNotGate extends CircuitElement2 {
	@Override
	public void clearPath(Canvas canvas){
		DrawingHolder.paths.linePath.rewind();
		
		DrawingHolder.paths.linePath.moveTo(60, 5);
		DrawingHolder.paths.linePath.lineTo(60, 12);
		
		DrawingHolder.paths.linePath.moveTo(73, 60);
		DrawingHolder.paths.linePath.lineTo(115, 60);
		
		DrawingHolder.paths.linePath.addCircle(60, 20, 8.0F, Path.Direction.CCW);
		
		DrawingHolder.paths.linePath.moveTo(60, 32);
		
		DrawingHolder.paths.linePath.lineTo(90, 90);
		DrawingHolder.paths.linePath.lineTo(30, 90);
		DrawingHolder.paths.linePath.close();
		
		DrawingHolder.paths.linePath.moveTo(60, 115);
		DrawingHolder.paths.linePath.lineTo(60, 90);
	}
	
	@Override
	public void setPathsChanged(boolean pathsChanged) {
		this.pathsChanged = pathsChanged;
	}
	
	public ControlledNotGate(final Circuit circuit, final int i, final int j) {
		super(circuit, i, j);

		setHeight(120);
		setWidth(120);
		circuit.register(this, 12);
		
		textSize = 12;
		pins.add(new Pin(circuit, this, "X'", PinSide.TOP, 1, PinDirection.OUTPUT));
		pins.add(new Pin(circuit, this, "X", PinSide.BOTTOM, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "C", PinSide.RIGHT, 3, PinDirection.INPUT));
		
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
		
		// As in NotGate, only the output pin is flagged.
		pins.get(0).addFirst = true;
	}
	
	@Override
	public void removeFromCircuit() {
		super.removeFromCircuit();
		
		// The output goes LOW only when both C and X are HIGH; in every other case it is HIGH. The
		// early returns skip the write when the output is already HIGH. pathsChanged follows the
		// output.
		if (pins.get(2).state == LogicLevel.HIGH) {
			if (pins.get(1).state == LogicLevel.HIGH) {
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
