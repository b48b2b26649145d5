/*
 * Shared base for three-input gates: a 120 by 120 element with output F at index 0 on top and
 * inputs A, B and C at indexes 1 to 3 along the bottom, exposed as named fields for subclasses.
 */
package app.circuit;

public class ThreeInputGate extends CircuitElement2 {

    public Pin outputPin;
    public Pin inputA;
    public Pin inputB;
    public Pin inputC;

    public ThreeInputGate(Circuit context, int x, int y) {
        super(context, x, y);
        setHeight(120);
        setWidth(120);
        context.layoutComponent(this, 12);
        pins.add(new Pin(context, this, "F", PinSide.TOP, 1, PinDirection.OUTPUT));
        pins.add(new Pin(context, this, "A", PinSide.BOTTOM, 2, PinDirection.INPUT));
        pins.add(new Pin(context, this, "B", PinSide.BOTTOM, 3, PinDirection.INPUT));
        pins.add(new Pin(context, this, "C", PinSide.BOTTOM, 4, PinDirection.INPUT));
        // Each pin gets four x,y pairs. In the third pair A and C swap places, A at x 85 and C at
        // x 25, while B stays at x 55.
        pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
        pins.get(1).setRotationOffsets(25, 115, -5, 25, 85, -5, 115, 85);
        pins.get(2).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
        pins.get(3).setRotationOffsets(85, 115, -5, 85, 25, -5, 115, 25);
        pins.get(1).padding = 10;
        pins.get(2).padding = 10;
        pins.get(3).padding = 10;
        outputPin = pins.get(0);
        inputA = pins.get(1);
        inputB = pins.get(2);
        inputC = pins.get(3);
    }

}
