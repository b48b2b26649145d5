/*
 * A JK flip-flop on ShapeBody with J on pin 2 and K on pin 3. outputState tracks the level
 * handleError last drove onto qPin, which lets J and K both HIGH toggle the outputs. handleError
 * reacts to the inputs only while dirty is set; otherwise it calls triggerPulse, which leaves
 * outputState LOW.
 */
package app.circuit;

public class JKFlipFlop2 extends ShapeBody {
    public Pin inputJ, inputK;
    public LogicLevel outputState;

    public JKFlipFlop2(Circuit sim, int xa, int ya) {
        super(sim, xa, ya);
        inputJ = pins.get(2);
        inputK = pins.get(3);
        labels.get(0).text = "JK";
        labels.get(1).text = "J";
        labels.get(2).text = "K";
    }

    @Override
    public void reset() {
        // NONE is set before super.reset runs; after a reset, the first toggle with J and K both
        // HIGH drives Q LOW, because NONE is not LOW.
        outputState = LogicLevel.NONE;
        super.reset();
    }

    @Override
    public void triggerPulse() {
        super.triggerPulse();
        // Set after super.triggerPulse, so a toggle right after a pulse drives Q HIGH.
        outputState = LogicLevel.LOW;
    }

    @Override
    public void handleError() {
        if (this.dirty) {
            // The last setPinState argument is true whenever Q goes HIGH and false when it goes
            // LOW. With neither J nor K HIGH, no branch matches and the outputs stay as they are.
            if (inputJ.state == LogicLevel.HIGH && inputK.state != LogicLevel.HIGH) {
                context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);
                outputState = LogicLevel.HIGH;
                return;
            }
            if (inputJ.state != LogicLevel.HIGH && inputK.state == LogicLevel.HIGH) {
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);
                outputState = LogicLevel.LOW;
                return;
            }
            if (inputJ.state == LogicLevel.HIGH && inputK.state == LogicLevel.HIGH) {
                if (outputState != LogicLevel.LOW) {
                    context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                    context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);
                    outputState = LogicLevel.LOW;
                } else {
                    context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                    context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);
                    outputState = LogicLevel.HIGH;
                }
            }
        } else {
            triggerPulse();
        }
    }
}
