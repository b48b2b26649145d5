package app.circuit;

/**
 * Reads set and reset from its own captured levels in clocked mode and straight from the inputs
 * otherwise.
 */
public class SRLatch extends EdgeTriggeredFlipFlop {

    public Pin setPin;
    public Pin resetPin;
    public LogicLevel resetState;
    public LogicLevel setState;

    public SRLatch(Circuit c, int x, int y) {

        // Create Component
        super(c, x, y);

        // Set labels
        labels.get(0).text = "SR";
        labels.get(1).text = "S";
        labels.get(2).text = "R";

        // Store input pins
        resetPin = pins.get(2);
        // Pin indices 2 and 3 pair with the "S" and "R" labels in slots 1 and 2, so reordering
        // pins or labels must keep them matched.
        setPin = pins.get(3);

    }

    @Override
    public void reset() {

        // Reset states
        setState = LogicLevel.NONE;
        // NONE counts as not HIGH, so after a reset no clocked edge changes the outputs until the
        // levels are captured again.
        resetState = LogicLevel.NONE;

        // Execute parent processing
        super.reset();

    }

    /**
     * Set alone drives Q high and Q bar low, reset alone the reverse, and both high drive both
     * outputs low; if neither input is high, the work passes to handleError.
     */
    @Override
    public void removeFromCircuit() {

        // Leave the update queue; the checks below replace FlipFlop's, which must not run twice
        context.renderer.components.remove(this);

        // Check both inputs low
        if (pinY.state != LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {

            // Handle error
            handleError();

        } else {

            // Check only set high
            if (pinY.state == LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {

                // Update flip flop trigger state
                consumeClockEdge();

                // Update Q pin
                context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);

                // Update Q bar pin
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);

            } else {

                // Check only reset high
                if (pinY.state != LogicLevel.HIGH && pinZ.state == LogicLevel.HIGH) {

                    // Update flip flop trigger state
                    consumeClockEdge();

                    // Update Q pin
                    context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);

                    // Update Q bar pin
                    context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);


                } else {

                    // Update flip flop trigger state
                    consumeClockEdge();

                    // Update Q pin
                    context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);

                    // Update Q bar pin
                    context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, false);

                }

            }

        }

    }

    @Override
    public void onRemove() {

        // Check both inputs low
        if (pinY.state != LogicLevel.HIGH && pinZ.state != LogicLevel.HIGH) {

            // Store initial pin states
            setState = resetPin.state;
            // Stored only while neither input is high; the setState and resetState fields take
            // their values from resetPin and setPin.
            resetState = setPin.state;

        }

    }

    @Override
    public void handleError() {

        // In clocked mode the outputs change only when consumeClockEdge returns true, and only for
        // the three captured cases; if neither captured level is high, the outputs keep their
        // values.
        if (dirty) {

            // Check trigger state
            if (consumeClockEdge()) {

                // Check only set high
                if (setState == LogicLevel.HIGH && resetState != LogicLevel.HIGH) {

                    // Update Q pin
                    context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);

                    // Update Q bar pin
                    context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);

                } else {

                    // Check only reset high
                    if (setState != LogicLevel.HIGH && resetState == LogicLevel.HIGH) {

                        // Update Q pin
                        context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);

                        // Update Q bar pin
                        context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);

                    } else {

                        // Check both set and reset high
                        if (setState == LogicLevel.HIGH && resetState == LogicLevel.HIGH) {

                            // Update Q pin
                            context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);

                            // Update Q bar pin
                            context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, false);

                        }

                    }

                }

            }

        } else {

            // Unclocked with neither input high, the outputs are left as they are and only a pulse
            // is triggered.
            triggerPulse();

        }
    }

}
