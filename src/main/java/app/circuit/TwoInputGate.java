/*
 * Shared base for two-input gates: a 120 by 120 element with output F at index 0 centred on top
 * and inputs A and B at x 25 and 85 along the bottom, named as fields for subclasses.
 */
package app.circuit;

public class TwoInputGate extends CircuitElement2 {

    public Pin outputPin;
    public Pin inputA;
    public Pin inputB;

    public TwoInputGate(Circuit context, int x, int y) {
        super(context, x, y);
        setHeight(120);
        setWidth(120);
        context.layoutComponent(this, 12);
        pins.add(new Pin(context, this, "F", PinSide.TOP, 1, PinDirection.OUTPUT));
        pins.add(new Pin(context, this, "A", PinSide.BOTTOM, 2, PinDirection.INPUT));
        pins.add(new Pin(context, this, "B", PinSide.BOTTOM, 3, PinDirection.INPUT));
        pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
        pins.get(1).setRotationOffsets(25, 115, -5, 25, 85, -5, 115, 85);
        pins.get(2).setRotationOffsets(85, 115, -5, 85, 25, -5, 115, 25);
        outputPin = pins.get(0);
        inputA = pins.get(1);
        inputB = pins.get(2);
    }

}
