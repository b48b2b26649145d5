/*
 * An SR latch on ShapeBody with S on pin 2 and R on pin 3. While dirty is set, S alone drives Q
 * HIGH and Q-not LOW, and R alone drives Q LOW and Q-not HIGH. Both together drive both outputs
 * LOW, and neither leaves them unchanged. When dirty is clear, it calls triggerPulse instead.
 */
package app.circuit;

public class SetResetLatch extends ShapeBody {
    public Pin inputS, inputR;

    public SetResetLatch(Circuit sim, int xa, int ya) {
        super(sim, xa, ya);
        inputS = pins.get(2);
        inputR = pins.get(3);
        labels.get(0).text = "SR";
        labels.get(1).text = "S";
        labels.get(2).text = "R";
    }

    @Override
    public void handleError() {
        if (this.dirty) {
            if (inputS.state == LogicLevel.HIGH && inputR.state != LogicLevel.HIGH) {
                context.renderer.setPinState(qPin, LogicLevel.HIGH, this, true);
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, true);
                return;
            }

            if (inputS.state != LogicLevel.HIGH && inputR.state == LogicLevel.HIGH) {
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qNotPin, LogicLevel.HIGH, this, false);
                return;
            }

            if (inputS.state == LogicLevel.HIGH && inputR.state == LogicLevel.HIGH) {
                context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
                context.renderer.setPinState(qNotPin, LogicLevel.LOW, this, false);
            }
        } else {
            triggerPulse();
        }
    }
}
