/*
 * Defines a 120 by 240 seven-segment display element with input pins G, F, A, B on top and E, D,
 * C, DP on the bottom. The constructor sets the pin offsets and precomputes a start offset for
 * each segment. clearPath draws the pin leads and body outline into the shared overlay path, then
 * calls drawSegment for each segment. drawSegment adds the segment's shape to a lit path when its
 * pin is HIGH and the renderer is running, or to the unlit rightPath otherwise. The decimal point
 * follows the same split by its own pin but skips the running check.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class SevenSegmentDisplayAlt extends CircuitElement2 {
	/**
	 * Aliases for pins 0 to 7 in the order G, F, A, B, E, D, C, DP, set in the constructor.
	 */
	public Pin segG, segF, segA, segB, segE, segD, segC, segDP;
	/**
	 * Each segment has an x offset and a y offset from the element's position. Despite their
	 * names, the length values are passed to drawSegment as y offsets.
	 */
	public int xA, lengthA, xB, lengthB, xC, lengthC;
	public int xE, lengthE, xF, lengthF, xG, lengthG;
	public int xD, lengthD, dpX, dpY;
	
	/**
	 * margin, width and padding are used only in the constructor's offset arithmetic.
	 * segmentLength and segmentThickness also set the shape sizes in drawSegment.
	 */
	public int margin = 27;
	public int width = 120;
	public int segmentLength = 55;
	public int segmentThickness = 8;
	public int padding = 3;
	
	@Override
	public void clearPath(Canvas canvas){
		int ax = 0;
		// The top leads run from y -5 down to 21 at x 0, 30, 90 and 120, one for each top pin.
		int ay = -5;
		int by = 21;
		
		context.palette.overlayPath.rewind();
		context.palette.overlayPath.moveTo(ax, ay);
		context.palette.overlayPath.lineTo(ax, by);
		context.palette.overlayPath.moveTo(30, ay);
		context.palette.overlayPath.lineTo(30, by);
		context.palette.overlayPath.moveTo(ax + 90, ay);
		context.palette.overlayPath.lineTo(ax + 90, by);
		context.palette.overlayPath.moveTo(ax + 120, ay);
		context.palette.overlayPath.lineTo(ax + 120, by);
		
		// The bottom leads run from y 235 up to 216 at the same four x positions. The body
		// rectangle then spans x -15 to 135 and y 20 to 216.
		ay = 235;
		by = 216;
		ax   = 0;
		context.palette.overlayPath.moveTo(ax, ay);
		context.palette.overlayPath.lineTo(ax, by);
		context.palette.overlayPath.moveTo(30, ay);
		context.palette.overlayPath.lineTo(30, by);
		context.palette.overlayPath.moveTo(ax + 90, ay);
		context.palette.overlayPath.lineTo(ax + 90, by);
		context.palette.overlayPath.moveTo(ax + 120, ay);
		context.palette.overlayPath.lineTo(ax + 120, by);
		
		context.palette.overlayPath.addRect(-15, 20, 135, by, Path.Direction.CCW);

		// Segments use the offset pairs out of name order: D uses xE/lengthE, E uses xF/lengthF, F
		// uses xG/lengthG and G uses xD/lengthD.
		drawSegment(segA.state, false, xA, lengthA);
		drawSegment(segB.state, true, xB, lengthB);
		drawSegment(segC.state, true, xC, lengthC);
		drawSegment(segD.state, false, xE, lengthE);
		drawSegment(segE.state, true, xF, lengthF);
		drawSegment(segF.state, true, xG, lengthG);
		drawSegment(segG.state, false, xD, lengthD);
		
		// The decimal point goes to segmentPaths.get(marginTop) whenever DP is HIGH, whether or
		// not the renderer is running.
		Path drawPath = segDP.state == LogicLevel.HIGH ? context.palette.segmentPaths.get(marginTop) : context.palette.rightPath;
		// Segments and the point are placed at x and y plus an offset, unlike the leads and
		// outline above, which use local coordinates.
		drawPath.addCircle(x + dpX + 7, y + dpY, 8.0F, Path.Direction.CCW);
	}
	
	/**
	 * Adds one six-sided segment shape starting at (x+xOffset, y+yOffset). Vertical segments
	 * extend down to y+segmentLength+segmentThickness and horizontal ones extend right by the same
	 * amount, 63 with the defaults. Each is segmentThickness wide on either side of its axis. Lit
	 * shapes go to segmentPaths.get(marginTop) and unlit ones to rightPath.
	 */
	public final void drawSegment(final LogicLevel logicLevel, final boolean vertical, final int xOffset, final int yOffset) {
		int ax = x + xOffset;
		int ay = y + yOffset;
		Path targetPath;

		if (vertical) {
			// A HIGH pin lights the segment only while the renderer is running. Otherwise the
			// segment is drawn into the unlit path.
			if (logicLevel == LogicLevel.HIGH && context.renderer.running) {
				targetPath = context.palette.segmentPaths.get(marginTop);
				targetPath.moveTo(ax, ay);
				targetPath.lineTo(ax - segmentThickness, ay + segmentThickness);
				targetPath.lineTo(ax - segmentThickness, ay + segmentLength);
				targetPath.lineTo(ax, ay + segmentLength + segmentThickness);
				targetPath.lineTo(ax + segmentThickness, ay + segmentLength);
				targetPath.lineTo(ax + segmentThickness, ay + segmentThickness);
				targetPath.close();
				return;
			}
			targetPath = context.palette.rightPath;
			targetPath.moveTo(ax, ay);
			targetPath.lineTo(ax - segmentThickness, ay + segmentThickness);
			targetPath.lineTo(ax - segmentThickness, ay + segmentLength);
			targetPath.lineTo(ax, ay + segmentLength + segmentThickness);
			targetPath.lineTo(ax + segmentThickness, ay + segmentLength);
			targetPath.lineTo(ax + segmentThickness, ay + segmentThickness);
			targetPath.close();
			return;
		}
		if (logicLevel == LogicLevel.HIGH && context.renderer.running) {
			targetPath = context.palette.segmentPaths.get(marginTop);
			targetPath.moveTo(ax, ay);
			targetPath.lineTo(ax + segmentThickness, ay - segmentThickness);
			targetPath.lineTo(ax + segmentLength, ay - segmentThickness);
			targetPath.lineTo(ax + segmentLength + segmentThickness, ay);
			targetPath.lineTo(ax + segmentLength, ay + segmentThickness);
			targetPath.lineTo(ax + segmentThickness, ay + segmentThickness);
			targetPath.close();
			return;
		}
		targetPath = context.palette.rightPath;
		targetPath.moveTo(ax, ay);
		targetPath.lineTo(ax + segmentThickness, ay - segmentThickness);
		targetPath.lineTo(ax + segmentLength, ay - segmentThickness);
		targetPath.lineTo(ax + segmentLength + segmentThickness, ay);
		targetPath.lineTo(ax + segmentLength, ay + segmentThickness);
		targetPath.lineTo(ax + segmentThickness, ay + segmentThickness);
		targetPath.close();
		return;
	}
	
	public SevenSegmentDisplayAlt (final Circuit circuit, final int i, final int j) {
		super(circuit, i, j);

		setHeight(240);
		setWidth(120);
		visible = false;
		
		circuit.layoutComponent(this, 0);
		
		pins.add(new Pin(circuit, this, "G", PinSide.TOP, 1, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "F", PinSide.TOP, 2, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "A", PinSide.TOP, 3, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "B", PinSide.TOP, 4, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "E", PinSide.BOTTOM, 5, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "D", PinSide.BOTTOM, 6, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "C", PinSide.BOTTOM, 7, PinDirection.INPUT));
		pins.add(new Pin(circuit, this, "DP", PinSide.BOTTOM, 8, PinDirection.INPUT));
		
		// In the first pair of each call, the top pins sit at x -5, 25, 85 and 115 with y -5. The
		// bottom pins sit at the same x values with y 235, 5 units before the leads drawn at 0,
		// 30, 90 and 120.
		pins.get(0).setRotationOffsets(-5, -5,
									   -5, -5,
									   115, -5,
									   115, 115);
		pins.get(1).setRotationOffsets(25, -5,
									   -5, 25,
									   85, -5,
									   115, 85);
		pins.get(2).setRotationOffsets(85, -5,
									   -5, 85,
									   25, -5,
									   115, 25);
		pins.get(3).setRotationOffsets(115, -5,
									   -5, 115,
									   -5, -5,
									   115, -5);
		
		pins.get(4).setRotationOffsets(-5, 235,
									   -5, -5,
									   115, -5,
									   235, 115);
		pins.get(5).setRotationOffsets(25, 235,
									   -5, 25,
									   85, -5,
									   235, 85);
		pins.get(6).setRotationOffsets(85, 235,
									   -5, 85,
									   25, -5,
									   235, 25);
		pins.get(7).setRotationOffsets(115, 235,
									   -5, 115,
									   -5, -5,
									   235, -5);
		
		segG = pins.get(0);
		segF = pins.get(1);
		segA = pins.get(2);
		segB = pins.get(3);
		segE = pins.get(4);
		segD = pins.get(5);
		segC = pins.get(6);
		segDP = pins.get(7);
		
		// In the first pair, top pins A, B, F and G get label offset (5,42), and bottom pins C, D,
		// E and DP get (5,-22). All other values are zero.
		segA.setTextOffsets(5, 42, 0, 0, 0, 0, 0, 0);
		segB.setTextOffsets(5, 42, 0, 0, 0, 0, 0, 0);
		segC.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
		segD.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
		segE.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
		segF.setTextOffsets(5, 42, 0, 0, 0, 0, 0, 0);
		segG.setTextOffsets(5, 42, 0, 0, 0, 0, 0, 0);
		segDP.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
		
		segA.padding = 10;
		segB.padding = 10;
		segC.padding = 10;
		segD.padding = 10;
		segE.padding = 10;
		segF.padding = 10;
		segG.padding = 10;
		segDP.padding = 10;
		
		// With the defaults, segments are drawn at A (27,51) on top, B (93,54) and C (93,123) on
		// the right, D (27,189) at the bottom, E (24,123) and F (24,54) on the left, and G
		// (27,120) in the middle.
		xA = margin;
		lengthA = width - (segmentLength + segmentThickness) - (2 * padding);
		xB = margin + segmentLength + segmentThickness + padding;
		lengthB = width - (segmentLength + segmentThickness) - padding;
		xC = margin + segmentLength + segmentThickness + padding;
		lengthC = width + padding;
		xE = margin;
		lengthE = width + ( 2 * padding) + (segmentLength + segmentThickness);
		xF = margin - padding;
		lengthF = width + padding;
		xG = margin - padding;
		lengthG = width - (segmentLength + segmentThickness) - padding;
		xD = margin;
		lengthD = width;
		// dpX is 27+55+8+16+6 = 112 and dpY is 126+55+8 = 189. The point's centre therefore lands
		// at x+119, y+189, level with segment D.
		dpX =  margin + (segmentLength) + segmentThickness + (2 * segmentThickness) + 6;
		dpY =  (width + (2 * padding)) + segmentLength + segmentThickness;
		
		labelVisible = false;
		componentType = ComponentType.COLOR;
	}
}
