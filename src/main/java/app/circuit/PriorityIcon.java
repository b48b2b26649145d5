/*
 * Gate whose output pin tracks whether its two inputs are equal, and whose symbol outline is built
 * into the circuit's shared overlay path. The outline uses fixed coordinates and is not shifted by
 * the element's position here.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class PriorityIcon extends TwoInputGate {

	public PriorityIcon(final Circuit circuit, final int xx, final int yy) {
		super(circuit, xx, yy);
	}

	@Override
	public void clearPath(final Canvas canvas) {
		// Rewinding first keeps shapes left by earlier elements out of the shared path.
		context.palette.overlayPath.rewind();
		context.palette.overlayPath.moveTo(60, 5);
		context.palette.overlayPath.lineTo(60, 12);
		context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
		context.palette.overlayPath.moveTo(30, 115);
		context.palette.overlayPath.lineTo(30, 95);
		context.palette.overlayPath.moveTo(90, 115);
		context.palette.overlayPath.lineTo(90, 95);
		context.palette.overlayPath.arcTo(20, 30, 100, 130, 0, -180, true);
		context.palette.overlayPath.arcTo(20, 80, 100, 105, 180, 180, false);
		context.palette.overlayPath.close();
		context.palette.overlayPath.arcTo(20, 90, 100, 115, 180, 180, true);
	}

	@Override
	public void removeFromCircuit() {
		// The parent's removal work runs before the output is recomputed.
		super.removeFromCircuit();

		// Output is high when both inputs are high or both are not high, low otherwise.
		if ((inputA.state != LogicLevel.HIGH) || (inputB.state == LogicLevel.HIGH)) {
			if ((inputA.state == LogicLevel.HIGH) || (inputB.state != LogicLevel.HIGH)) {
				if (outputPin.state != LogicLevel.HIGH) {
					outputPin.setState(LogicLevel.HIGH);
					pathsChanged = true;
				}
				return;
			}
		}

		// When the output is already LOW nothing changes, so pathsChanged keeps its previous
		// value.
		if (outputPin.state == LogicLevel.LOW) {
			return;
		}
		outputPin.setState(LogicLevel.LOW);
		pathsChanged = false;
	}
}
