/*
 * A JK flip-flop on top of the clocked base. onRemove samples J and K into jState and kState
 * whenever neither pinY nor pinZ is HIGH. removeFromCircuit first applies those two pins as
 * overrides and otherwise hands over to handleError, which acts on a clock edge. qState mirrors
 * the last level driven onto Q, so the J-and-K toggle knows which way to flip.
 */
package app.circuit;

public class JKFlipFlop extends EdgeTriggeredFlipFlop {
    /**
     * Pins 2 and 3 of the base layout serve as J and K; field initializers run after the
     * superclass constructor, so those pins already exist.
     */
    public Pin jPin = this.pins.get(2);
    public LogicLevel jState;
    public Pin kPin = this.pins.get(3);
    public LogicLevel kState;
    public LogicLevel qState;

    public JKFlipFlop(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
        this.labels.get(0).text = "JK";
        this.labels.get(1).text = "J";
        this.labels.get(2).text = "K";
    }

    @Override
    public void reset() {
        this.qState = LogicLevel.NONE;
        this.jState = LogicLevel.NONE;
        this.kState = LogicLevel.NONE;
        super.reset();
        // Called after the reset so that an edge latched beforehand is discarded and not acted on
        // by the next evaluation; in level modes it also samples J and K again.
        consumeClockEdge();
    }

    @Override
    public void removeFromCircuit() {
        context.renderer.components.remove(this);
        LogicLevel logicLevel = LogicLevel.HIGH;
        // Example: pinY HIGH with pinZ LOW fails the next test and lands in the final else,
        // driving Q HIGH; pinZ alone HIGH pulses; both HIGH drive Q and Q-not LOW.
        if (this.pinY.state == logicLevel || this.pinZ.state == logicLevel) {
            if (this.pinY.state != logicLevel || this.pinZ.state == logicLevel) {
                if (this.pinY.state != logicLevel && this.pinZ.state == logicLevel) {
                    triggerPulse();
                } else {
                    SimulationController simulator = context.renderer;
                    Pin pin4 = this.qPin;
                    LogicLevel logicLevel2 = LogicLevel.LOW;
                    simulator.setPinState(pin4, logicLevel2, this, false);
                    context.renderer.setPinState(this.qNotPin, logicLevel2, this, false);
                    this.qState = logicLevel2;
                    LogicLevel logicLevel3 = LogicLevel.HIGH;
                }
            } else {
                context.renderer.setPinState(this.qPin, logicLevel, this, true);
                context.renderer.setPinState(this.qNotPin, LogicLevel.LOW, this, true);
                this.qState = logicLevel;
                LogicLevel logicLevel4 = LogicLevel.LOW;
            }
            // The edge is consumed while the outputs are overridden, so it cannot fire once pinY
            // and pinZ drop.
            consumeClockEdge();
        } else {
            handleError();
        }
    }

    @Override
    public void onRemove() {
        LogicLevel logicLevel = LogicLevel.HIGH;
        if (this.pinY.state != logicLevel && this.pinZ.state != logicLevel) {
            this.jState = this.jPin.state;
            this.kState = this.kPin.state;
        }
    }

    @Override
    public void triggerPulse() {
        super.triggerPulse();
        // Whatever the base pulse does, the stored output becomes LOW, so the next toggle goes
        // HIGH.
        this.qState = LogicLevel.LOW;
    }

    // On a clock edge J sets, K resets and J with K toggles the output.
    @Override
    public void handleError() {
        if (this.dirty) {
            if (consumeClockEdge()) {
                LogicLevel logicLevel = LogicLevel.HIGH;
                if (this.jState == logicLevel && this.kState != logicLevel) {
                    context.renderer.setPinState(this.qPin, logicLevel, this, true);
                } else if (this.jState != logicLevel && this.kState == logicLevel) {
                    context.renderer.setPinState(this.qPin, LogicLevel.LOW, this, false);
                    context.renderer.setPinState(this.qNotPin, LogicLevel.HIGH, this, false);
                    this.qState = LogicLevel.LOW;
                    return;
                } else if (this.jState == logicLevel && this.kState == logicLevel) {
                    // The toggle reads qState, not the pin: HIGH or NONE goes LOW and LOW goes
                    // HIGH, so the first toggle after reset, from NONE, gives LOW.
                    if (this.qState != LogicLevel.LOW) {
                        context.renderer.setPinState(this.qPin, LogicLevel.LOW, this, false);
                        context.renderer.setPinState(this.qNotPin, LogicLevel.HIGH, this, false);
                        this.qState = LogicLevel.LOW;
                        return;
                    }
                    context.renderer.setPinState(this.qPin, LogicLevel.HIGH, this, true);
                } else {
                    // J and K both not HIGH leave the outputs as they are.
                    return;
                }
                // Shared tail for the set and toggle-to-HIGH cases: Q-not goes LOW and qState
                // records HIGH.
                context.renderer.setPinState(this.qNotPin, LogicLevel.LOW, this, true);
                this.qState = LogicLevel.HIGH;
            }
        } else {
            triggerPulse();
        }
    }
}
