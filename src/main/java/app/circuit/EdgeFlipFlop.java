/*
 * T flip-flop built on FlipFlopD: when the clock trigger is active and the sampled T input is
 * HIGH, Q and Q' swap levels. removeFromCircuit does the evaluation and gives PRE (pinY) and CLR
 * (pinZ) priority over the clock. The first evaluation after reset, with dirty false, goes through
 * triggerAsync, so Q starts LOW and later triggers toggle from there.
 */
package app.circuit;

public class EdgeFlipFlop extends FlipFlopD {

    public LogicLevel lastState;

    public Pin dataPin;

    /**
     * Reuses FlipFlopD's pin list, reading pin 2 (D) as the toggle input, and sets both '?' labels
     * to T.
     */
    public EdgeFlipFlop(Circuit context, int x, int y) {
        super(context, x, y);
        dataPin = pins.get(2);
        clockPin = pins.get(3);
        labels.get(0).text = "T";
        labels.get(1).text = "T";
    }

    @Override
    public void reset() {
        lastState = LogicLevel.NONE;
        sampledD = LogicLevel.NONE;
        super.reset();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // While PRE or CLR is asserted, consumeEdge still runs, so a clock edge latched meanwhile
        // is dropped and cannot toggle once they are released. When both are asserted, Q and Q'
        // both go LOW.
        if (pinY.state == LogicLevel.HIGH || pinZ.state == LogicLevel.HIGH) {
            if (pinY.state == LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {
                consumeEdge();
                context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                context.renderer.setPinState(qBarPin, LogicLevel.LOW, this, true);
                lastState = LogicLevel.HIGH;
            } else if (pinY.state != LogicLevel.HIGH && pinZ.state == LogicLevel.HIGH) {
                consumeEdge();
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qBarPin, LogicLevel.HIGH, this, false);
                lastState = LogicLevel.LOW;
            } else {
                consumeEdge();
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qBarPin, LogicLevel.LOW, this, false);
                lastState = LogicLevel.LOW;
            }
            return;
        }
        if (dirty) {
            // consumeEdge runs first, so the edge is cleared even when sampledD is not HIGH.
            // Example: lastState LOW, a rising edge and T HIGH give Q HIGH and Q' LOW; the next
            // such edge sets them back.
            if (consumeEdge() && sampledD == LogicLevel.HIGH) {
                if (lastState == LogicLevel.LOW) {
                    context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                    context.renderer.setPinState(qBarPin, LogicLevel.LOW, this, true);
                    lastState = LogicLevel.HIGH;
                } else {
                    context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                    context.renderer.setPinState(qBarPin, LogicLevel.HIGH, this, false);
                    lastState = LogicLevel.LOW;
                }
            }
        } else {
            triggerAsync();
            lastState = LogicLevel.LOW;
        }
    }

    @Override
    public void onRemove() {
        // Records D only while neither PRE nor CLR is asserted.
        if (pinY.state != LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {
            sampledD = dataPin.state;
        }
    }

    public LogicLevel sampledD;
}
