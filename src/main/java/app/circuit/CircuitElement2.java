/*
 * Base class for circuit elements: it gives default naming with prefix U and suffix 594, hides the
 * label, uses text size 18 and keeps a dirty flag that reset clears.
 */
package app.circuit;

public class CircuitElement2 extends RotatedText {

    public TriggerType anchor;
    public Pin pinY, pinZ;
    public boolean visible2 = true;
    public boolean dirty = false;

    /**
     * Empty hook that subclasses may override.
     */
    public void onRemove() {
    }

    @Override
    public void reset() {
        // Parent state is reset before the dirty flag is cleared.
        super.reset();
        this.dirty = false;
    }

    // Drops this element from the pending update set; subclasses then recompute their outputs
    public void removeFromCircuit() {
        this.context.renderer.components.remove(this);
    }

    public CircuitElement2(final Circuit circuit, final int n, final int n2) {
        super(circuit, n, n2);
        this.setPrefix("U");
        this.setSuffix("594");
        this.labelVisible = false;
        this.textSize = 18;
        this.componentType = ComponentType.NONE;
    }

}
