/*
 * Models a 5-column by 7-row crossing grid, with five input pins on top, seven on the left and a
 * dot at each of the 35 intersections. The constructor creates the twelve pins in a fixed list
 * order: top C1–C5 at indices 0–4 and left R1–R7 at indices 5–11. It then keeps named aliases to
 * them, which clearPath reads through drawDot. clearPath rebuilds the shared overlay path with pin
 * stubs and the body outline. It then sorts every crossing into one of two palette paths by the
 * states of its column and row pins.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class KeypadMatrix extends CircuitElement2 {
    /**
     * Aliases into pins by index, assigned in the constructor after the pins are added; the list
     * order 0–11 must stay in step with these assignments and with the drawDot calls in clearPath.
     */
    public Pin topPin1, topPin2, topPin3, topPin4, topPin5;
    public Pin leftPin1, leftPin2, leftPin3, leftPin4, leftPin5, leftPin6, leftPin7;

    public KeypadMatrix(Circuit circuit, int _x, int _y){
        super(circuit, _x, _y);
        setHeight(240);
        setWidth(180);

        visible = false;

        circuit.layoutComponent(this, 0);

        // The numeric argument runs 1 to 12 across both sides, equal to the pin's list index plus
        // one.
        pins.add(new Pin(circuit, this, "C1", PinSide.TOP, 1, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "C2", PinSide.TOP, 2, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "C3", PinSide.TOP, 3, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "C4", PinSide.TOP, 4, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "C5", PinSide.TOP, 5, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R1", PinSide.LEFT, 6, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R2", PinSide.LEFT, 7, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R3", PinSide.LEFT, 8, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R4", PinSide.LEFT, 9, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R5", PinSide.LEFT, 10, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R6", PinSide.LEFT, 11, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "R7", PinSide.LEFT, 12, PinDirection.INPUT));

        // Only the first two offsets are set, spaced 30 units apart: columns at x 55, 85, 115,
        // 145, 175 with y -5, and rows at x -5 with y 55 through 235; each sits 5 units before the
        // matching line in clearPath (55 against 60).
        pins.get(0).setRotationOffsets(55, -5,  0, 0, 0, 0, 0, 0);
        pins.get(1).setRotationOffsets(85, -5,  0, 0, 0, 0, 0, 0);
        pins.get(2).setRotationOffsets(115, -5,  0, 0, 0, 0, 0, 0);
        pins.get(3).setRotationOffsets(145, -5,  0, 0, 0, 0, 0, 0);
        pins.get(4).setRotationOffsets(175, -5,  0, 0, 0, 0, 0, 0);
        pins.get(5).setRotationOffsets(-5, 55,  0, 0, 0, 0, 0, 0);
        pins.get(6).setRotationOffsets(-5, 85,  0, 0, 0, 0, 0, 0);
        pins.get(7).setRotationOffsets(-5, 115,  0, 0, 0, 0, 0, 0);
        pins.get(8).setRotationOffsets(-5, 145,  0, 0, 0, 0, 0, 0);
        pins.get(9).setRotationOffsets(-5, 175,  0, 0, 0, 0, 0, 0);
        pins.get(10).setRotationOffsets(-5, 205,  0, 0, 0, 0, 0, 0);
        pins.get(11).setRotationOffsets(-5, 235,  0, 0, 0, 0, 0, 0);

        topPin1 = pins.get(0);
        topPin2 = pins.get(1);
        topPin3 = pins.get(2);
        topPin4 = pins.get(3);
        topPin5 = pins.get(4);

        leftPin1 = pins.get(5);
        leftPin2 = pins.get(6);
        leftPin3 = pins.get(7);
        leftPin4 = pins.get(8);
        leftPin5 = pins.get(9);
        leftPin6 = pins.get(10);
        leftPin7 = pins.get(11);

        topPin1.padding = 10;
        topPin2.padding = 10;
        topPin3.padding = 10;
        topPin4.padding = 10;
        topPin5.padding = 10;
        leftPin1.padding = 10;
        leftPin2.padding = 10;
        leftPin3.padding = 10;
        leftPin4.padding = 10;
        leftPin5.padding = 10;
        leftPin6.padding = 10;
        leftPin7.padding = 10;

        labelVisible = false;

        componentType = ComponentType.COLOR;

    }

    @Override
    public void clearPath(Canvas c) {
        // Rewinding empties the palette's shared overlay path first, so nothing from an earlier
        // build remains under this element's lines.
        context.palette.overlayPath.rewind();

        // vertical lines
        context.palette.overlayPath.moveTo(60, -5);
        // Column stubs reach from y -5, above the pins, down to the body's top edge at y 30.
        context.palette.overlayPath.lineTo(60, 30);

        context.palette.overlayPath.moveTo(90, -5);
        context.palette.overlayPath.lineTo(90, 30);

        context.palette.overlayPath.moveTo(120, -5);
        context.palette.overlayPath.lineTo(120, 30);

        context.palette.overlayPath.moveTo(150, -5);
        context.palette.overlayPath.lineTo(150, 30);

        context.palette.overlayPath.moveTo(180, -5);
        context.palette.overlayPath.lineTo(180, 30);

        // horizontal lines
        context.palette.overlayPath.moveTo(0, 60);
        // Row stubs run from x 0 to the body's left edge at x 30, at y 60 through 240 in steps of
        // 30.
        context.palette.overlayPath.lineTo(30, 60);

        context.palette.overlayPath.moveTo(0, 90);
        context.palette.overlayPath.lineTo(30, 90);

        context.palette.overlayPath.moveTo(0, 120);
        context.palette.overlayPath.lineTo(30, 120);

        context.palette.overlayPath.moveTo(0, 150);
        context.palette.overlayPath.lineTo(30, 150);

        context.palette.overlayPath.moveTo(0, 180);
        context.palette.overlayPath.lineTo(30, 180);

        context.palette.overlayPath.moveTo(0, 210);
        context.palette.overlayPath.lineTo(30, 210);

        context.palette.overlayPath.moveTo(0, 240);
        context.palette.overlayPath.lineTo(30, 240);

        // body outline
        context.palette.overlayPath.addRect(30, 30, 210, 270, Path.Direction.CCW);

        // The outline from (30, 30) to (210, 270) is 180 by 240, matching setWidth and setHeight
        // but shifted by 30. The overlay lines use local coordinates, while drawDot adds the
        // element's x and y. For example, column 2 and row 3 meet at (90, 120), and that dot is
        // drawn at (x + 90, y + 120). The 35 calls cover every column and row pair in column-major
        // order.
        drawDot(topPin1, leftPin1, 60, 60);
        drawDot(topPin1, leftPin2, 60, 90);
        drawDot(topPin1, leftPin3, 60, 120);
        drawDot(topPin1, leftPin4, 60, 150);
        drawDot(topPin1, leftPin5, 60, 180);
        drawDot(topPin1, leftPin6, 60, 210);
        drawDot(topPin1, leftPin7, 60, 240);
        drawDot(topPin2, leftPin1, 90, 60);
        drawDot(topPin2, leftPin2, 90, 90);
        drawDot(topPin2, leftPin3, 90, 120);
        drawDot(topPin2, leftPin4, 90, 150);
        drawDot(topPin2, leftPin5, 90, 180);
        drawDot(topPin2, leftPin6, 90, 210);
        drawDot(topPin2, leftPin7, 90, 240);
        drawDot(topPin3, leftPin1, 120, 60);
        drawDot(topPin3, leftPin2, 120, 90);
        drawDot(topPin3, leftPin3, 120, 120);
        drawDot(topPin3, leftPin4, 120, 150);
        drawDot(topPin3, leftPin5, 120, 180);
        drawDot(topPin3, leftPin6, 120, 210);
        drawDot(topPin3, leftPin7, 120, 240);
        drawDot(topPin4, leftPin1, 150, 60);
        drawDot(topPin4, leftPin2, 150, 90);
        drawDot(topPin4, leftPin3, 150, 120);
        drawDot(topPin4, leftPin4, 150, 150);
        drawDot(topPin4, leftPin5, 150, 180);
        drawDot(topPin4, leftPin6, 150, 210);
        drawDot(topPin4, leftPin7, 150, 240);
        drawDot(topPin5, leftPin1, 180, 60);
        drawDot(topPin5, leftPin2, 180, 90);
        drawDot(topPin5, leftPin3, 180, 120);
        drawDot(topPin5, leftPin4, 180, 150);
        drawDot(topPin5, leftPin5, 180, 180);
        drawDot(topPin5, leftPin6, 180, 210);
        drawDot(topPin5, leftPin7, 180, 240);
    }

    // a crossing is drawn as a smaller dot in the colored path when both its column and row are high
    public final void drawDot(Pin pinA, Pin pinB, int dotX, int dotY){
        // Both pins must read exactly HIGH; LOW, NONE or any other level on either pin sends the
        // crossing to rightPath with radius 15. Active dots go to the segment path picked by
        // marginTop, so marginTop must be a valid index into segmentPaths.
        if(pinA.state == LogicLevel.HIGH && pinB.state == LogicLevel.HIGH){
            context.palette.segmentPaths.get(marginTop).addCircle(dotX + x, dotY + y, 14, Path.Direction.CCW);
        } else {
            context.palette.rightPath.addCircle(dotX + x, dotY + y, 15, Path.Direction.CCW);
        }
    }


}
