/*
 * A D-type flip-flop on FlipFlopD that captures its data pin and drives Q and Q-bar. While pinY or
 * pinZ is HIGH, those pins override the clock and force the outputs. Otherwise onRemove samples
 * the data pin into outputState, and, when dirty, an edge reported by consumeEdge copies that
 * stored level to the outputs.
 */
package app.circuit;

public class DFlipFlop extends FlipFlopD {
    /**
     * Field initializers run after the superclass constructor, so pins already holds these entries
     * here; index 2 is the data input and index 3 the clock.
     */
    public Pin inputPin = this.pins.get(2);
    public LogicLevel outputState;

    public DFlipFlop(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
        this.clockPin = this.pins.get(3);
        this.labels.get(0).text = "D";
        this.labels.get(1).text = "D";
    }

    @Override
    public void setOffsetZ(int i) {
        this.offsetZ = i;
        // Loads the stored level for index i from the renderer's pinStates table.
        this.outputState = context.renderer.pinStates[i];
    }

    @Override
    public void reset() {
        // Cleared to NONE, which the clocked branch treats like LOW, driving Q LOW and Q-bar HIGH.
        this.outputState = LogicLevel.NONE;
        super.reset();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        LogicLevel logicLevel = LogicLevel.HIGH;
        if (this.pinY.state != logicLevel && this.pinZ.state != logicLevel) {
            // When dirty is false, clocking is skipped: triggerAsync runs and the stored level
            // becomes LOW.
            if (this.dirty) {
                if (consumeEdge()) {
                    if (this.outputState == logicLevel) {
                        context.renderer.setPinState(this.qPin, logicLevel, this, true);
                        context.renderer.setPinState(this.qBarPin, LogicLevel.LOW, this, true);
                    } else {
                        context.renderer.setPinState(this.qPin, LogicLevel.LOW, this, false);
                        context.renderer.setPinState(this.qBarPin, logicLevel, this, false);
                    }
                }
            } else {
                super.triggerAsync();
                this.outputState = LogicLevel.LOW;
            }
        } else {
            if (this.pinY.state == logicLevel && this.pinZ.state != logicLevel) {
                context.renderer.setPinState(this.qPin, logicLevel, this, true);
                context.renderer.setPinState(this.qBarPin, LogicLevel.LOW, this, true);
            } else if (this.pinY.state != logicLevel && this.pinZ.state == logicLevel) {
                context.renderer.setPinState(this.qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(this.qBarPin, logicLevel, this, false);
            } else {
                // Both pinY and pinZ HIGH drive Q and Q-bar LOW together.
                context.renderer.setPinState(this.qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(this.qBarPin, LogicLevel.LOW, this, false);
            }
            // Any edge seen while the outputs were forced is discarded, so it is not acted on once
            // the override ends.
            consumeEdge();
        }
    }

    @Override
    public void onRemove() {
        LogicLevel logicLevel = LogicLevel.HIGH;
        if (this.pinY.state != logicLevel && this.pinZ.state != logicLevel) {
            this.outputState = this.inputPin.state;
        }
    }
}
