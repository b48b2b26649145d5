package app.circuit;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Base element. Holds position, size, label parts and rotation offsets used by subclasses.
 */
public class CircuitElement {

	public Circuit context;
	public int originalWidth, originalHeight;
	public int width, height;
	public int halfWidth, halfHeight;
	public int kind;
	public ComponentType componentType;

	public int x, y;
	public Rect bounds;
	public int padding;
	public boolean labelVisible;
	public String prefix, suffix, tag, label;

	public int marginLeft = 0, marginTop = 0;
	public int offsetX = 0, offsetY = 0;
	public int marginRight = 0, offsetZ = 0, marginBottom = 0, rotationAngle = 0;

	/**
	 * Offsets of relevant component artifacts from top-left absolute coordinate so that they can be arranged inside the bounds of the element at 0, 90, 180 and 270-degree rotations by adding the element's position to it.
	 */
	public int offsetX0, offsetY0, offsetX90, offsetY90, offsetX180, offsetY180, offsetX270, offsetY270;

	public int textSize = 18;
	public boolean visible = true;
	public boolean selected;

	/**
	 * @param circuit
	 *            The circuit to which this component belongs.
	 */
	public CircuitElement(final Circuit circuit) {
		context = circuit;
		bounds = new Rect();
		// 15 units of padding on each side; for example, width 60 at x 100 gives bounds 85 to 175.
		padding = 15;
		labelVisible = false;
		prefix = "";
		suffix = "";
		tag = "";
		label = "";
		selected = false;
	}

	public void release() {
		// After release, contains() returns false because bounds is null. Setters that build the
		// label would then produce "null" text.
		prefix = suffix = null;
		bounds = null;
		context = null;
	}

	/**
	 * @param width
	 *            Width of the component.
	 */
	public void setWidth(final int width) {
		// The original size is overwritten along with the current one; halfWidth uses integer
		// division, so 41 gives 20.
		this.width = originalWidth = width;
		halfWidth = width / 2;
	}

	/**
	 * Force update of bound box of symbol.
	 */
	public void updateBounds() {
		// Bounds extend padding beyond the element's box on every side; they are used for hit
		// testing in contains.
		bounds.left = x - padding;
		bounds.top = y - padding;
		bounds.right = bounds.left + width + padding * 2;
		bounds.bottom = bounds.top + height + padding * 2;
	}

	public void draw(final Canvas canvas) {
		updateBounds();
	}

	/**
	 * @param height
	 *            Height of the component.
	 */
	public void setHeight(final int height) {
		this.height = originalHeight = height;
		halfHeight = height / 2;
	}

	/**
	 * @param prefix
	 *            Leading part of the label.
	 */
	public void setPrefix(final String prefix) {
		this.prefix = prefix;
		// label is always rebuilt from prefix and suffix, so each setter keeps the two in sync.
		label = this.prefix + suffix;
	}

	public void setOffsetX(final int value) {
		offsetX = value;
	}

	public void setOffsetY(final int value) {
		offsetY = value;
	}

	public void setOffsetZ(final int value) {
		offsetZ = value;
	}

	/**
	 * @param suffix
	 *            Trailing part of the label.
	 */
	public void setSuffix(final String suffix) {
		this.suffix = suffix;
		label = prefix + suffix;
	}

	public boolean contains(final int xx, final int yy) {
		// A released element (null bounds) never reports a hit.
		return (bounds != null) && bounds.contains(xx, yy);
	}

	// Encoded description of the element; none by default.
	public String describe() {
		return null;
	}

	public void clearPath(final Canvas canvas) {
		context.palette.overlayPath.rewind();
	}

	// Resets runtime state; nothing to do by default.

	public void reset() {}
}
