/*
 * Six-pin element in a 180-unit square: two outputs on top, two inputs on the bottom and two side
 * inputs kept as pinY and pinZ, with rotation offsets and text labels for each pin. triggerPulse
 * marks the element dirty and forces Q low and Q' high through the renderer. removeFromCircuit
 * first runs the base class's work, then sets Q and Q' from the two side inputs alone, and reset
 * clears the dirty flag after the base reset.
 */
package app.circuit;

public class FlipFlop extends CircuitElement2{
    public FlipFlop(Circuit circuit, int x, int y) {
        super(circuit, x, y);
        setPrefix("U");
        setSuffix("1");
        setHeight(180);
        setWidth(180);
        labelVisible = false;
        textSize = 18;
        pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.OUTPUT));   // Q
        pins.add(new Pin(circuit, this, "", PinSide.TOP, 2, PinDirection.OUTPUT));   // Q'
        pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 3, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "", PinSide.BOTTOM, 4, PinDirection.INPUT));
        pins.add(new Pin(circuit, this, "", PinSide.LEFT, 5, PinDirection.INPUT)); // PRESET active high
        pins.add(new Pin(circuit, this, "", PinSide.RIGHT, 6, PinDirection.INPUT));  // CLEAR active high
        pins.get(0).setRotationOffsets(25, -5, 175, 25, 145, 175, -5, 145);
        pins.get(1).setRotationOffsets(145, -5, 175, 145, 25, 175, -5, 25);
        pins.get(2).setRotationOffsets(25, 175, -5, 25, 145, -5, 175, 145);
        pins.get(3).setRotationOffsets(145, 175, -5, 145, 25, -5, 175, 25);
        pins.get(4).setRotationOffsets(-5, 85, 85, -5, 175, 85, 85, 175);
        pins.get(5).setRotationOffsets(175, 85, 85, 175, -5, 85, 85, -5);

        qPin = pins.get(0);
        qNotPin = pins.get(1);
        pinY = pins.get(4);
        pinZ = pins.get(5);

        pinY.addFirst = true;
        pinZ.addFirst = true;

        labels.add(new ElementPinSpec("?", 90, 103, 90, 103, 90, 103, 90, 103, 40));
        labels.add(new ElementPinSpec("?", 30, 150, 30, 40, 150, 40, 150, 150, 18));
        labels.add(new ElementPinSpec("?", 150, 150, 30, 150, 30, 40, 150, 40, 18));
        labels.add(new ElementPinSpec("Q", 30, 40, 150, 40, 150, 150, 30, 150, 18));
        labels.add(new ElementPinSpec("Q'", 150, 40, 150, 150, 30, 150, 30, 40, 18));
        labels.add(new ElementPinSpec("PRE", 43, 96, 90, 40, 137, 96, 90, 150, 18));
        labels.add(new ElementPinSpec("CLR", 137, 96, 90, 150, 43, 96, 90, 40, 18));
    }

    @Override
    public void reset() {
        super.reset();
        // Clears the flag set by triggerPulse, after the base reset has run.
        dirty = false;
    }

    public void triggerPulse() {
        dirty = true;
        context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
        context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);
    }

    /**
     * Throws unconditionally; the exception propagates to whoever called removeFromCircuit.
     */
    public void handleError() {
        throw new NullPointerException();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // Outcome by side inputs: Y HIGH and Z not gives Q HIGH, Q' LOW with value true; Z HIGH
        // and Y not gives Q LOW, Q' HIGH with value false; both HIGH gives Q and Q' both LOW;
        // neither HIGH ends in handleError.
        if (pinY.state == LogicLevel.HIGH || pinZ.state == LogicLevel.HIGH) {
            if (pinY.state == LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {
                // PRESET
                context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);
            } else if (pinY.state != LogicLevel.HIGH && pinZ.state == LogicLevel.HIGH) {
                // CLR
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);
            } else {
                // Both high
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, false);
            }
        } else {
            // Neither PRESET nor CLR high
            handleError();
        }
    }

    /**
     * Set in the constructor to pins 0 and 1; every output write in this class goes through these
     * two.
     */
    public Pin qPin, qNotPin;
}
