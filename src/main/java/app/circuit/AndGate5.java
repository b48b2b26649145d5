/*
 * Builds a 120 by 120 element with one output pin on the top edge and five input pins along the
 * bottom, then exposes them through named fields. The fields are filled by list index, so the
 * order of the add calls fixes the mapping.
 */
package app.circuit;

public class AndGate5 extends CircuitElement2 {

    public Pin outputPin;
    public Pin inputA, inputB, inputC, inputD, inputE;

    public AndGate5(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
        this.setHeight(120);
        this.setWidth(120);
        circuit.layoutComponent(this, 12);
        this.pins.add(new Pin(circuit, this, "F", PinSide.TOP, 1, PinDirection.OUTPUT));
        this.pins.add(new Pin(circuit, this, "A", PinSide.BOTTOM, 2, PinDirection.INPUT));
        this.pins.add(new Pin(circuit, this, "B", PinSide.BOTTOM, 3, PinDirection.INPUT));
        this.pins.add(new Pin(circuit, this, "C", PinSide.BOTTOM, 4, PinDirection.INPUT));
        this.pins.add(new Pin(circuit, this, "D", PinSide.BOTTOM, 5, PinDirection.INPUT));
        this.pins.add(new Pin(circuit, this, "E", PinSide.BOTTOM, 6, PinDirection.INPUT));
        // The output's four x,y pairs are (55,-5), (115,55), (55,115) and (-5,55), the same point
        // moved a quarter turn each time round the box.
        this.pins.get(0).setRotationOffsets(55, -5, 115, 55, 55, 115, -5, 55);
        // The five inputs sit 30 apart at x -5, 25, 55, 85 and 115 in the first pair; the other
        // pairs turn that row onto the left, top and right edges.
        this.pins.get(1).setRotationOffsets(-5, 115, -5, -5, 115, -5, 115, 115);
        this.pins.get(2).setRotationOffsets(25, 115, -5, 25, 85, -5, 115, 85);
        this.pins.get(3).setRotationOffsets(55, 115, -5, 55, 55, -5, 115, 55);
        this.pins.get(4).setRotationOffsets(85, 115, -5, 85, 25, -5, 115, 25);
        this.pins.get(5).setRotationOffsets(115, 115, -5, 115, -5, -5, 115, -5);
        // Only the inputs get padding; the output at index 0 keeps its default.
        this.pins.get(1).padding = 10;
        this.pins.get(2).padding = 10;
        this.pins.get(3).padding = 10;
        this.pins.get(4).padding = 10;
        this.pins.get(5).padding = 10;
        this.outputPin = this.pins.get(0);
        this.inputA = this.pins.get(1);
        this.inputB = this.pins.get(2);
        this.inputC = this.pins.get(3);
        this.inputD = this.pins.get(4);
        this.inputE = this.pins.get(5);
    }

}
