/*
 * Sets up a 60-by-120 element with a single output pin "1" on top, starting at LogicLevel.NONE,
 * with offsets for four orientations, clipping off and empty prefix and suffix.
 */
package app.circuit;

public class OutputTerminal extends CircuitElement2 {

    public OutputTerminal(Circuit circuit, int _x, int _y) {
        super(circuit, _x, _y);

        componentType = ComponentType.NONE;
        setHeight(120);
        setWidth(60);

        circuit.layoutComponent(this, 0);

        pins.add(new Pin(circuit, this, "1", PinSide.TOP, 1, PinDirection.OUTPUT));

        pins.get(0).state = LogicLevel.NONE;
        pins.get(0).setRotationOffsets(25, -5, 115, 25, 25, 115, -5, 25);

        clipToBounds = false;

        setPrefix("");
        setSuffix("");

        visible2 = false;

    }
}
