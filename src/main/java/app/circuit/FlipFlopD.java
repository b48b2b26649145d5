/*
 * Clocked D-type flip-flop element in a 180 by 180 box, with Q and Q' outputs on top, D and clock
 * inputs below, and PRE and CLR at the sides. The trigger kind is held in anchor and is picked by
 * indexing context.renderer.triggerTypes with offsetY. setTrigger relabels the clock input, and
 * clearPath draws the matching clock mark. consumeEdge tells subclasses whether the clock is
 * active, and triggerAsync marks the element dirty and forces Q LOW and Q' HIGH.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class FlipFlopD extends CircuitElement2 {

    public Pin clockPin;
    public Pin qPin;
    public Pin qBarPin;

    public FlipFlopD(Circuit context, int x, int y) {
        super(context, x, y);
        setPrefix("U");
        setSuffix("1");
        setHeight(180);
        setWidth(180);
        labelVisible = false;
        textSize = 18;
        pins.add(new Pin(context, this, "Q", PinSide.TOP, 1, PinDirection.OUTPUT));
        pins.add(new Pin(context, this, "_Q", PinSide.TOP, 2, PinDirection.OUTPUT));
        pins.add(new Pin(context, this, "D", PinSide.BOTTOM, 3, PinDirection.INPUT));
        pins.add(new Pin(context, this, "CLK", PinSide.BOTTOM, 4, PinDirection.INPUT));
        pins.add(new Pin(context, this, "PRE", PinSide.LEFT, 5, PinDirection.INPUT));
        pins.add(new Pin(context, this, "CLR", PinSide.RIGHT, 6, PinDirection.INPUT));
        // Each call gives four x,y pairs, each pair the previous one turned a quarter turn inside
        // the box; for Q these are (25,-5), (175,25), (145,175) and (-5,145).
        pins.get(0).setRotationOffsets(25, -5, 175, 25, 145, 175, -5, 145);
        pins.get(1).setRotationOffsets(145, -5, 175, 145, 25, 175, -5, 25);
        pins.get(2).setRotationOffsets(25, 175, -5, 25, 145, -5, 175, 145);
        pins.get(3).setRotationOffsets(85, 175, -5, 85, 85, -5, 175, 85);
        pins.get(4).setRotationOffsets(-5, 85, 85, -5, 175, 85, 85, 175);
        pins.get(5).setRotationOffsets(175, 85, 85, 175, -5, 85, 85, -5);
        clockPin = pins.get(3);
        clockPin.monitored = true;
        componentType = ComponentType.FLIP_FLOP;
        qPin = pins.get(0);
        qBarPin = pins.get(1);
        pinY = pins.get(4);
        pinZ = pins.get(5);
        // pinY and pinZ are the PRE and CLR pins that EdgeFlipFlop checks before it looks at the
        // clock.
        pinY.addFirst = true;
        pinZ.addFirst = true;
        // Each label gives its text, four x,y positions that follow the pin rotations, and a text
        // size. Label 0 is the large centre text, and label 2 is the clock label that setTrigger
        // rewrites.
        labels.add(new ElementPinSpec("?", 90, 103, 90, 103, 90, 103, 90, 103, 40));
        labels.add(new ElementPinSpec("?", 30, 150, 30, 40, 150, 40, 150, 150, 18));
        labels.add(new ElementPinSpec("CK", 90, 150, 45, 96, 90, 40, 135, 96, 18));
        labels.add(new ElementPinSpec("Q", 30, 40, 150, 40, 150, 150, 30, 150, 18));
        labels.add(new ElementPinSpec("Q'", 150, 40, 150, 150, 30, 150, 30, 40, 18));
        labels.add(new ElementPinSpec("PRE", 43, 96, 90, 40, 137, 96, 90, 150, 18));
        labels.add(new ElementPinSpec("CLR", 137, 96, 90, 150, 43, 96, 90, 40, 18));
        setTrigger(context.renderer.triggerTypes.get(offsetY));
    }

    @Override
    public void reset() {
        // Clearing dirty sends EdgeFlipFlop's next evaluation down its start-up path, and
        // consumeEdge discards any edge latched before the reset.
        super.reset();
        dirty = false;
        consumeEdge();
    }

    /**
     * Edge triggers read and then clear the clock pin's latched flag, so each edge is reported
     * once. Level triggers call onRemove so a subclass can sample its inputs, then report whether
     * the clock sits at its active level. LOW_LEVEL is active for any state but HIGH, including
     * NONE, and every other trigger kind uses the HIGH test.
     */
    public boolean consumeEdge() {
        TriggerType tt = anchor;
        if (tt == TriggerType.RAISING_EDGE) {
            boolean v = clockPin.risingEdge;
            clockPin.risingEdge = false;
            return v;
        }
        if (tt == TriggerType.FALLING_EDGE) {
            boolean v = clockPin.fallingEdge;
            clockPin.fallingEdge = false;
            return v;
        }
        if (tt == TriggerType.LOW_LEVEL) {
            onRemove();
            return clockPin.state != LogicLevel.HIGH;
        }
        onRemove();
        return clockPin.state == LogicLevel.HIGH;
    }

    public void triggerAsync() {
        dirty = true;
        context.renderer.setPinState(qPin, LogicLevel.LOW, this, false);
        context.renderer.setPinState(qBarPin, LogicLevel.HIGH, this, false);
    }

    @Override
    public void clearPath(Canvas canvas) {
        context.palette.overlayPath.rewind();

        context.palette.overlayPath.moveTo(30, 5);
        context.palette.overlayPath.lineTo(30, 21);
        context.palette.overlayPath.moveTo(150, 5);
        context.palette.overlayPath.lineTo(150, 21);

        context.palette.overlayPath.moveTo(30, 175);
        context.palette.overlayPath.lineTo(30, 159);
        context.palette.overlayPath.moveTo(0, 90);
        context.palette.overlayPath.lineTo(19, 90);
        context.palette.overlayPath.moveTo(161, 90);
        context.palette.overlayPath.lineTo(180, 90);

        context.palette.overlayPath.addRect(20, 20, 20 + 140, 20 + 140, Path.Direction.CCW);

        // A 4-unit bubble marks LOW_LEVEL, a wedge marks RAISING_EDGE, both mark FALLING_EDGE, and
        // any other trigger gets a plain lead. The bubble centred at y 165 spans y 161 to 169, so
        // with a bubble the lead runs only from y 175 to 170.
        if (anchor == TriggerType.LOW_LEVEL) {
            context.palette.overlayPath.addCircle(90, 165, 4, Path.Direction.CCW);
        } else if (anchor == TriggerType.RAISING_EDGE) {
            context.palette.overlayPath.moveTo(80, 160);
            context.palette.overlayPath.lineTo(90, 150);
            context.palette.overlayPath.lineTo(90 + 10, 160);
            context.palette.overlayPath.moveTo(90, 175);
            context.palette.overlayPath.lineTo(90, 159);
            return;
        } else if (anchor == TriggerType.FALLING_EDGE) {
            context.palette.overlayPath.addCircle(90, 165, 4, Path.Direction.CCW);
            context.palette.overlayPath.moveTo(80, 160);
            context.palette.overlayPath.lineTo(90, 150);
            context.palette.overlayPath.lineTo(90 + 10, 160);
        } else {
            context.palette.overlayPath.moveTo(90, 175);
            context.palette.overlayPath.lineTo(90, 159);
            return;
        }

        context.palette.overlayPath.moveTo(90, 175);
        context.palette.overlayPath.lineTo(90, 170);
    }

    /**
     * Any other value updates only anchor and leaves the clock label as it was.
     */
    public void setTrigger(TriggerType tt) {
        anchor = tt;
        if (tt == TriggerType.HIGH_LEVEL) {
            labels.get(2).text = "EN";
        } else if (tt == TriggerType.LOW_LEVEL) {
            labels.get(2).text = "EN'";
        } else if (tt == TriggerType.FALLING_EDGE || tt == TriggerType.RAISING_EDGE) {
            labels.get(2).text = "CK";
        }
    }

    @Override
    public void setOffsetY(int i) {
        offsetY = i;
        setTrigger(context.renderer.triggerTypes.get(offsetY));
    }
}
