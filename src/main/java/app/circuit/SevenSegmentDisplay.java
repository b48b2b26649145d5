/*
 * Hex-digit display component with five bottom input pins: four data inputs and a dot input. The
 * constructor sizes it at 120 by 240, sets up the pins and precomputes a local anchor for each of
 * the seven segments and the dot from the size fields. clearPath draws the pin leads and outline
 * into the overlay path. Then, while the renderer is running, it decodes the four inputs into a
 * value from 0 to 15 and hands each segment to drawSegment. drawSegment appends a hexagon to
 * either segmentPaths.get(marginTop) or rightPath. When the renderer is not running, every segment
 * and the dot go to rightPath.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class SevenSegmentDisplay extends CircuitElement2 {

    /**
     * drawSegment offsets each hexagon by this amount on both sides of its anchor line, so every
     * segment is 16 units across and has 8-unit pointed ends.
     */
    public int SEGMENT_THICKNESS = 8;
    /**
     * This is also the y of the middle segment G. Upper segments are anchored above it and lower
     * ones below, for example segCY = 120 + 3 = 123.
     */
    public int SEGMENT_LENGTH = 120;
    /**
     * Length of a segment's flat sides. With one 8-unit point at each end, a segment spans 55 + 8
     * = 63 units from anchor to far tip.
     */
    public int SEGMENT_WIDTH = 55;
    /**
     * X where the horizontal segments A, D and G start. The left vertical segments E and F sit GAP
     * to the left of it, at 24.
     */
    public int ORIGIN_X = 27;

    /**
     * Spacing kept between neighbouring segment ends. The anchor formulas add or subtract it once
     * or twice.
     */
    public int GAP = 3;

    /**
     * Each segment anchor is relative to the component's top-left, is set once in the constructor,
     * and has x and y added in drawSegment. With the default sizes the anchors are A (27,51), B
     * (93,54), C (93,123), D (27,189), E (24,123), F (24,54) and G (27,120). The size fields are
     * public and drawSegment reads them again, so changing them after construction reshapes the
     * hexagons without moving these anchors.
     */
    public int segAX;
    public int segAY;
    public int segBX;
    public int segBY;
    public int segCX;
    public int segCY;
    public int segDX;
    public int segDY;
    public int segEX;
    public int segEY;
    public int segFX;
    public int segFY;
    public int segGX;
    public int segGY;

    /**
     * Dot centre before clearPath adds 7 to x, giving (112, 189), which is the same row as segment
     * D.
     */
    public int dotX;
    public int dotY;

    /**
     * These fields alias pins 0 to 4 in the order they are added. A to D form the displayed value
     * and DP controls the dot.
     */
    public Pin pinA;
    public Pin pinB;
    public Pin pinC;
    public Pin pinD;
    public Pin pinDP;

    public SevenSegmentDisplay(Circuit project, int x, int y) {
        super(project, x, y);
        // Size must be set before layoutComponent, because that method halves width and height.
        // 120 by 240 gives centre offsets (60, 120) for every rotation.
        setHeight(240);
        setWidth(120);

        visible = false;

        project.layoutComponent(this, 0);

        // The order of these adds fixes the pins.get indices used below. The pins take positions 1
        // to 5 on the bottom side.
        pins.add(new Pin(project, this, "A", PinSide.BOTTOM, 1, PinDirection.INPUT));
        pins.add(new Pin(project, this, "B", PinSide.BOTTOM, 2, PinDirection.INPUT));
        pins.add(new Pin(project, this, "C", PinSide.BOTTOM, 3, PinDirection.INPUT));
        pins.add(new Pin(project, this, "D", PinSide.BOTTOM, 4, PinDirection.INPUT));
        pins.add(new Pin(project, this, "DP", PinSide.BOTTOM, 5, PinDirection.INPUT));

        // The first pair of each call lies 5 units left of the matching lead drawn in clearPath at
        // y 235. For example, pin A is at -5 beside the lead at x 0, and DP is at 115 beside the
        // lead at x 120.
        pins.get(0).setRotationOffsets(-5, 235, -5, -5, 115, -5, 115, 115);
        pins.get(1).setRotationOffsets(25, 235, -5, 25, 85, -5, 115, 85);
        pins.get(2).setRotationOffsets(55, 235, -5, 85, 25, -5, 115, 25);
        pins.get(3).setRotationOffsets(85, 235, -5, 115, -5, -5, 115, -5);
        pins.get(4).setRotationOffsets(115, 235, -5, -5, 115, -5, 235, 115);

        this.pinA = pins.get(0);
        this.pinB = pins.get(1);
        this.pinC = pins.get(2);
        this.pinD = pins.get(3);
        this.pinDP = pins.get(4);

        // All five pins get the same padding and the same text offsets, and only the first two
        // text offsets are non-zero.
        pinA.padding = 10;
        pinB.padding = 10;
        pinC.padding = 10;
        pinD.padding = 10;
        pinDP.padding = 10;

        pinA.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
        pinB.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
        pinC.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
        pinD.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);
        pinDP.setTextOffsets(5, -22, 0, 0, 0, 0, 0, 0);

        this.segAX = ORIGIN_X;
        // A's y is 120 - (55 + 8) - 2 * 3 = 51, which mirrors D's 189 about G's row at 120, since
        // both are 69 away.
        this.segAY = SEGMENT_LENGTH - (SEGMENT_WIDTH + SEGMENT_THICKNESS) - 2 * GAP;

        // B and C start at 27 + 55 + 8 + 3 = 93, which is GAP to the right of where horizontal
        // segments end at 27 + 63 = 90.
        this.segBX = ORIGIN_X + SEGMENT_WIDTH + SEGMENT_THICKNESS + GAP;
        // B's y is 120 - 63 - 3 = 54, so B ends at 54 + 63 = 117, which is GAP above G's row.
        this.segBY = SEGMENT_LENGTH - (SEGMENT_WIDTH + SEGMENT_THICKNESS) - GAP;

        this.segCX = ORIGIN_X + SEGMENT_WIDTH + SEGMENT_THICKNESS + GAP;
        // C starts GAP below G's row, at 123, and ends at 186.
        this.segCY = SEGMENT_LENGTH + GAP;

        this.segDX = ORIGIN_X;
        this.segDY = SEGMENT_LENGTH + 2 * GAP + (SEGMENT_THICKNESS + SEGMENT_WIDTH);

        // E and F sit at 27 - 3 = 24. This mirrors B and C, which sit GAP beyond the right end of
        // the horizontal segments.
        this.segEX = ORIGIN_X - GAP;
        this.segEY = SEGMENT_LENGTH + GAP;

        this.segFX = ORIGIN_X - GAP;
        this.segFY = SEGMENT_LENGTH - (SEGMENT_WIDTH + SEGMENT_THICKNESS) - GAP;

        this.segGX = ORIGIN_X;
        this.segGY = SEGMENT_LENGTH;

        // Dot x is 27 + 55 + 24 + 6 = 112 and dot y is 120 + 6 + 8 + 55 = 189.
        this.dotX = ORIGIN_X + SEGMENT_WIDTH + 3 * SEGMENT_THICKNESS + 6;
        this.dotY = SEGMENT_LENGTH + 2 * GAP + SEGMENT_THICKNESS + SEGMENT_WIDTH;

        labelVisible = false;

        this.componentType = ComponentType.COLOR;
    }

    @Override
    public void clearPath(Canvas c) {
        // Draw pin leads and display outline
        context.palette.overlayPath.rewind();

        // Leads and outline use local coordinates with no x or y added, unlike the segment and dot
        // shapes below, which add the component's position.
        context.palette.overlayPath.moveTo(0, 235);
        context.palette.overlayPath.lineTo(0, 216);

        context.palette.overlayPath.moveTo(30, 235);
        context.palette.overlayPath.lineTo(30, 216);

        context.palette.overlayPath.moveTo(60, 235);
        context.palette.overlayPath.lineTo(60, 216);

        context.palette.overlayPath.moveTo(90, 235);
        context.palette.overlayPath.lineTo(90, 216);

        context.palette.overlayPath.moveTo(120, 235);
        context.palette.overlayPath.lineTo(120, 216);

        // The outline runs from (-15, 20) to (135, 216). It extends 15 past each side of the 0 to
        // 120 width and ends where the leads begin at y 216.
        context.palette.overlayPath.addRect(-15, 20, 135, 216, Path.Direction.CCW);

        // Inputs are decoded only while the renderer runs. Any state other than HIGH counts as 0,
        // and the sixteen branches cover every combination, so exactly one branch draws.
        if (context.renderer.running) {
            // Inputs form a 4-bit value with A as the least significant bit, shown as a hex digit
            if (pinA.state != LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 0
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                // Each branch calls drawSegment in the order A to G, with vertical true for B, C,
                // E and F. Only the LogicLevel arguments differ between branches, and HIGH marks a
                // lit segment.
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.LOW, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 1
                drawSegment(LogicLevel.LOW, false, segAX, segAY);
                // With A HIGH and the rest not HIGH, the value is 1, and only segments B and C get
                // HIGH.
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.LOW, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.LOW, true, segFX, segFY);
                drawSegment(LogicLevel.LOW, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 2
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.LOW, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.LOW, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 3
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                // For example, A and B HIGH with C and D not HIGH gives 1 + 2 = 3. That lights A,
                // B, C, D and G and leaves E and F dark.
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.LOW, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 4
                drawSegment(LogicLevel.LOW, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.LOW, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 5
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 6
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state != LogicLevel.HIGH) {
                //Draw 7
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.LOW, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.LOW, true, segFX, segFY);
                drawSegment(LogicLevel.LOW, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw 8
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw 9
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.LOW, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw A (10)
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.LOW, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state != LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw b (11)
                drawSegment(LogicLevel.LOW, false, segAX, segAY);
                // Value 11 is 1 + 2 + 8 (A, B and D HIGH). It is shown as lower-case b, lighting
                // C, D, E, F and G.
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw C (12)
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.LOW, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.LOW, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state != LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw d (13)
                drawSegment(LogicLevel.LOW, false, segAX, segAY);
                drawSegment(LogicLevel.HIGH, true, segBX, segBY);
                drawSegment(LogicLevel.HIGH, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.LOW, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state != LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw E (14)
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.LOW, true, segCX, segCY);
                drawSegment(LogicLevel.HIGH, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            } else if (pinA.state == LogicLevel.HIGH && pinB.state == LogicLevel.HIGH && pinC.state == LogicLevel.HIGH && pinD.state == LogicLevel.HIGH) {
                //Draw F (15)
                drawSegment(LogicLevel.HIGH, false, segAX, segAY);
                // With all four inputs HIGH the value is 1 + 2 + 4 + 8 = 15, and the F shape
                // lights A, E, F and G.
                drawSegment(LogicLevel.LOW, true, segBX, segBY);
                drawSegment(LogicLevel.LOW, true, segCX, segCY);
                drawSegment(LogicLevel.LOW, false, segDX, segDY);
                drawSegment(LogicLevel.HIGH, true, segEX, segEY);
                drawSegment(LogicLevel.HIGH, true, segFX, segFY);
                drawSegment(LogicLevel.HIGH, false, segGX, segGY);
            }

            //Draw the dot
            Path dotPath;
            // The dot depends only on DP, not on the displayed value. It is a circle of radius 8
            // centred at (x + 119, y + 189).
            if (pinDP.state == LogicLevel.HIGH) {
                //Draw solid
                dotPath = context.palette.segmentPaths.get(marginTop);
            } else {
                dotPath = context.palette.rightPath;
            }
            dotPath.addCircle(dotX + this.x + 7, dotY + this.y, 8, Path.Direction.CCW);
        } else {
            // The LOW arguments and drawSegment's own running check both send every segment to
            // rightPath here.
            drawSegment(LogicLevel.LOW, false, segAX, segAY);
            drawSegment(LogicLevel.LOW, true, segBX, segBY);
            drawSegment(LogicLevel.LOW, true, segCX, segCY);
            drawSegment(LogicLevel.LOW, false, segDX, segDY);
            drawSegment(LogicLevel.LOW, true, segEX, segEY);
            drawSegment(LogicLevel.LOW, true, segFX, segFY);
            drawSegment(LogicLevel.LOW, false, segGX, segGY);
            //Draw the dot
            context.palette.rightPath.addCircle(dotX + this.x + 7, dotY + this.y, 8, Path.Direction.CCW);
        }
    }

    /**
     * Appends one closed hexagon for a segment anchored at (segX, segY) relative to the component.
     * It uses the lit path only when logic is HIGH and the renderer is running, and rightPath
     * otherwise. Horizontal segments extend right of the anchor and vertical ones extend downward.
     */
    public final void drawSegment(LogicLevel logic, boolean vertical, int segX, int segY) {
        int absX = segX + this.x;
        int absY = segY + this.y;

        Path path;

        if (!vertical) {
            if (logic == LogicLevel.HIGH && context.renderer.running) path = context.palette.segmentPaths.get(marginTop);
            else path = context.palette.rightPath;

            // For a horizontal segment, the hexagon has points at the anchor and 63 units to its
            // right, with flat edges 8 above and below. For example, G at local (27,120) spans x
            // 27 to 90 and y 112 to 128.
            path.moveTo(absX, absY);
            path.lineTo(absX + SEGMENT_THICKNESS, absY - SEGMENT_THICKNESS);
            path.lineTo(absX + SEGMENT_WIDTH, absY - SEGMENT_THICKNESS);
            path.lineTo(absX + SEGMENT_WIDTH + SEGMENT_THICKNESS, absY);
            path.lineTo(absX + SEGMENT_WIDTH, absY + SEGMENT_THICKNESS);
            path.lineTo(absX + SEGMENT_THICKNESS, absY + SEGMENT_THICKNESS);
        } else {
            if (logic == LogicLevel.HIGH && context.renderer.running) path = context.palette.segmentPaths.get(marginTop);
            else path = context.palette.rightPath;

            // For a vertical segment, the hexagon has points at the anchor and 63 units below it,
            // with flat edges 8 to each side. For example, B at local (93,54) spans x 85 to 101
            // and y 54 to 117.
            path.moveTo(absX, absY);
            path.lineTo(absX - SEGMENT_THICKNESS, absY + SEGMENT_THICKNESS);
            path.lineTo(absX - SEGMENT_THICKNESS, absY + SEGMENT_WIDTH);
            path.lineTo(absX, absY + SEGMENT_WIDTH + SEGMENT_THICKNESS);
            path.lineTo(absX + SEGMENT_THICKNESS, absY + SEGMENT_WIDTH);
            path.lineTo(absX + SEGMENT_THICKNESS, absY + SEGMENT_THICKNESS);
        }

        // Closing adds the last edge back to the anchor and ends the contour, so the next
        // segment's moveTo starts a separate shape in the same shared path.
        path.close();
    }
}
