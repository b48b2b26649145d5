/*
 * A connection between two pins that registers itself in both pins' dependents lists and
 * unregisters in release. propagate copies a level onto whichever end does not yet hold it,
 * provided the wire is enabled and the simulator is running. When that end is not an INPUT, it
 * reports a conflict instead. reset clears the pending level and re-enables the wire according to
 * its contact type.
 */
package app.circuit;

public class Wire extends PositionedElement {
    public boolean active = false;
    public int updateCount = 0;
    public Pin sourcePin;
    public Pin targetPin;
    public boolean enabled2;
    public LogicLevel pendingState;
    public SwitchType contactType;
    public boolean attached;

    public Wire(Circuit renderer, Pin pin, Pin pin2) {
        super(renderer);
        this.sourcePin = pin;
        this.targetPin = pin2;
        this.enabled2 = true;
        this.pendingState = LogicLevel.NONE;
        // Adding here and removing in release keep each pin's dependents list matched to the live
        // wires.
        pin.dependents.add(this);
        pin2.dependents.add(this);
        this.kind = 1;
        this.contactType = SwitchType.NONE;
        this.attached = true;
        this.visible = false;
    }

    @Override
    public void release() {
        super.release();
        if (this.sourcePin.dependents.contains(this)) {
            this.sourcePin.dependents.remove(this);
        }
        if (this.targetPin.dependents.contains(this)) {
            this.targetPin.dependents.remove(this);
        }
        // The references are nulled, so the wire cannot be propagated after release.
        this.sourcePin = null;
        this.targetPin = null;
        this.pendingState = null;
        this.contactType = null;
    }

    // Pushes the level to whichever end differs; a conflicting non-input end is reported.
    public void propagate(LogicLevel logicLevel) {
        // pendingState is recorded even when the wire is disabled, while updateCount counts only
        // enabled calls.
        this.pendingState = logicLevel;
        if (this.enabled2) {
            this.updateCount++;
            SimulationController simulator = context.renderer;
            if (simulator.running) {
                Pin pin = this.sourcePin;
                LogicLevel pending = this.pendingState;
                // Example: source HIGH, target LOW, level HIGH: the source already matches, so the
                // target is examined and, being an INPUT, set HIGH; if both ends match, nothing
                // happens.
                if (pin.state != pending) {
                    if (pin.pinType != PinDirection.INPUT) {
                        simulator.showShortDialog();
                        return;
                    }
                } else {
                    pin = this.targetPin;
                    if (pin.state == pending) {
                        return;
                    }
                    if (pin.pinType != PinDirection.INPUT) {
                        simulator.showShortDialog();
                        return;
                    }
                }
                pin.setState(logicLevel);
            }
        }
    }

    @Override
    public void reset() {
        this.pendingState = LogicLevel.NONE;
        this.updateCount = 0;
        SwitchType switchType = this.contactType;
        boolean z = true;
        // After reset the wire is enabled only for NC or NONE; any other contact type starts
        // disabled.
        if (!(switchType == SwitchType.NC || switchType == SwitchType.NONE)) {
            z = false;
        }
        this.enabled2 = z;
    }
}
