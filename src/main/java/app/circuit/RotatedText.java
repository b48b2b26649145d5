/*
 * Base for rotatable symbols that carry pins, text labels and an optional element label. Each draw
 * rebuilds the outline in the shared overlay path, rotates it about a pivot, and appends it at the
 * element position to a palette path chosen by the running state, enabled and pathsChanged. Pins
 * are repositioned before drawing, and text is placed with offsets picked per rotation. Release
 * must be the last call, since it nulls the lists.
 */
package app.circuit;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class RotatedText extends RotatableSymbol {

	public boolean clipToBounds = true, rotateText = false;
	public List<Pin> pins;
	public List<ElementPinSpec> labels;
	public boolean pathsChanged = false;

	public RotatedText(final Circuit circuit, final int xx, final int yy) {
		super(circuit, xx, yy);
		labelVisible = false;
		pins = new ArrayList<>();
		labels = new ArrayList<>();
		tag = "";
	}

	@Override
	public void draw(final Canvas canvas) {
		updateBounds();
		clearPath(canvas);

		if (rotation != Rotation.R0) {
			if (rotation == Rotation.R90) {
				// The pivot shifts by half the height-width difference; for width 120 and height
				// 80 it is (60 + 20, 40) = (80, 40).
				context.palette.rotationMatrix.setRotate(rotationDegrees, halfWidth - (height - width) / 2, halfHeight);
			} else if (rotation == Rotation.R270) {
				context.palette.rotationMatrix.setRotate(rotationDegrees, halfWidth, halfHeight - (width - height) / 2);
			} else if (rotation == Rotation.R180) {
				context.palette.rotationMatrix.setRotate(rotationDegrees, halfWidth, halfHeight);
			}
			context.palette.overlayPath.transform(context.palette.rotationMatrix);
		}
		// While running, the outline goes green only when clipping is on and pathsChanged is set;
		// otherwise it goes grey.
		if (context.renderer.running) {
			if (clipToBounds && pathsChanged) {
				context.palette.greenGuidePath.addPath(context.palette.overlayPath, x, y);
			} else {
				context.palette.greyGuidePath.addPath(context.palette.overlayPath, x, y);
			}
		} else {
			if (enabled) {
				// The highlight paths are emptied first, so the highlight outline holds only this
				// element's outline.
				context.palette.highlightPath.rewind();
				if (!context.palette.highlightTextPath.isEmpty()) {
					context.palette.highlightTextPath.rewind();
				}
				context.palette.highlightPath.addPath(context.palette.overlayPath, x, y);
			} else {
				context.palette.greyGuidePath.addPath(context.palette.overlayPath, x, y);
			}
		}

		if (labels.size() > 0) {
			for (int i = 0; i < labels.size(); i++) {
				context.palette.titlePaint.setTextSize(labels.get(i).fontSize);
				// Each label is turned into a path at the element position with its own font size,
				// then moved by the offsets stored for the current rotation.
				context.palette.titlePaint.getTextPath(labels.get(i).text, 0, labels.get(i).text.length(), x, y, context.palette.unusedPath);
				int offsetX = 0, offsetY = 0;
				if (rotation == Rotation.R0) {
					offsetX = labels.get(i).x0;
					offsetY = labels.get(i).y0;
				} else if (rotation == Rotation.R90) {
					offsetX = labels.get(i).x90;
					offsetY = labels.get(i).y90;
				} else if (rotation == Rotation.R180) {
					offsetX = labels.get(i).x180;
					offsetY = labels.get(i).y180;
				} else if (rotation == Rotation.R270) {
					offsetX = labels.get(i).x270;
					offsetY = labels.get(i).y270;
				}
				context.palette.dimTextPath.addPath(context.palette.unusedPath, offsetX, offsetY);
			}
		}

		// Pin positions are recomputed from the element position on every draw, so moving the
		// element moves its pins.
		for (int i = 0; i < pins.size(); i++) {
			pins.get(i).x = x + pins.get(i).offsetX3;
			pins.get(i).y = y + pins.get(i).offsetY3;
			pins.get(i).draw(canvas);
		}

		if (labelVisible && !label.isEmpty()) {
			context.palette.unusedPath.rewind();
			context.palette.titlePaint.setTextSize(textSize);
			context.palette.titlePaint.getTextPath(label, 0, label.length(), x, y, context.palette.unusedPath);

			// Account for text rotation when rotated
			if (rotateText && ((rotation == Rotation.R0) || (rotation == Rotation.R180))) {
				context.palette.scaleMatrix.setRotate(-90, x, y);
				context.palette.unusedPath.transform(context.palette.scaleMatrix);
			}

			// A rotation outside the four cases leaves both offsets at 0.
			int offsetX = 0, offsetY = 0;
			if (rotation == Rotation.R0) {
				offsetX = offsetX0;
				offsetY = offsetY0;
			} else if (rotation == Rotation.R90) {
				offsetX = offsetX90;
				offsetY = offsetY90;
			} else if (rotation == Rotation.R180) {
				offsetX = offsetX180;
				offsetY = offsetY180;
			} else if (rotation == Rotation.R270) {
				offsetX = offsetX270;
				offsetY = offsetY270;
			}

			if (!enabled) {
				context.palette.greenTextPath.addPath(context.palette.unusedPath, offsetX, offsetY);
			} else {
				context.palette.highlightTextPath.addPath(context.palette.unusedPath, offsetX, offsetY);
			}
		}
	}

	@Override
	public String describe() {
		// Fifteen fields are joined with '@' in a fixed order, starting with the simple class
		// name, and the whole string goes to the circuit's encode.
		return context.encode((getClass().getSimpleName() + '@' + kind + '@' + prefix + '@' + suffix + '@' + x + '@' + y + '@' + tag + '@' + marginLeft + '@' + marginTop + '@' + offsetX + '@' + offsetY + '@' +
				marginRight + '@' + offsetZ + '@' + marginBottom + '@' + rotationAngle));
	}

	/**
	 * Clears the enabled state and resets the state of every pin.
	 */
	@Override
	public void reset() {
		// setEnabled runs only when enabled is set, and it also clears every pin's mirrored flag;
		// otherwise mirrored is left as it is.
		if (enabled) {
			setEnabled(false);
		}
		for (int i = 0; i < pins.size(); i++) {
			Pin pin = pins.get(i);
			pin.state = LogicLevel.NONE;
			pin.updateCount = 0;
		}
		pathsChanged = false;
	}

	@Override
	public void setEnabled(final boolean value) {
		enabled = value;
		for (int i = 0; i < pins.size(); i++) {
			pins.get(i).mirrored = value;
		}
	}

	public void setPathsChanged(final boolean value) {
		pathsChanged = value;
	}

	@Override
	public void release() {
		super.release();

		// The label list is cleared only when pins is non-null; afterwards both lists are null.
		if (pins != null) {
			for (int i = 0; i < pins.size(); i++) {
				if (pins.get(i) != null) {
					pins.get(i).release();
				}
			}
			pins.clear();
			pins = null;
			labels.clear();
			labels = null;
		}
	}

	@Override
	public void setRotation(final Rotation rotation) {
		super.setRotation(rotation);
		// Pin position rotations relative to element
		for (int i = 0; i < pins.size(); i++) {
			pins.get(i).setRotation(rotation);
		}
	}
}
