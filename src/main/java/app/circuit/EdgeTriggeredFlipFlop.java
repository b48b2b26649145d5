/*
 * Adds a clock input to the base FlipFlop and interprets it under one of four trigger modes held
 * in anchor. The mode is looked up from the renderer's triggerTypes by offsetY, both at
 * construction and in setOffsetY, and setTriggerMode renames the clock label to match. Subclasses
 * call consumeClockEdge to ask whether the clock currently permits an update. clearPath draws the
 * matching clock marker on the symbol.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class EdgeTriggeredFlipFlop extends FlipFlop {
    public Pin clockPin;

    public EdgeTriggeredFlipFlop(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
        this.pins.add(new Pin(renderer, this, "CLK", PinSide.BOTTOM, 7, PinDirection.INPUT));
        // The appended pin is read back at index 6, which is the clock pin only if the base class
        // created exactly six pins before it.
        this.pins.get(6).setRotationOffsets(85, 175, -5, 85, 85, -5, 175, 85);
        this.labels.add(new ElementPinSpec("CK", 90, 150, 45, 96, 90, 40, 135, 96, 18));
        Pin pin = this.pins.get(6);
        this.clockPin = pin;
        // Marked monitored; its risingEdge and fallingEdge flags are what consumeClockEdge reads
        // and clears in the edge modes.
        pin.monitored = true;
        setTriggerMode(renderer.renderer.triggerTypes.get(this.offsetY));
        this.componentType = ComponentType.FLIP_FLOP;
    }

    @Override
    public void setOffsetY(int i) {
        this.offsetY = i;
        setTriggerMode(context.renderer.triggerTypes.get(i));
    }

    public void setTriggerMode(TriggerType triggerType) {
        this.anchor = triggerType;
        // Only the label text changes here; a trigger type not matched below leaves the text as it
        // was.
        if (triggerType == TriggerType.HIGH_LEVEL) {
            this.labels.get(7).text = "EN";
        } else if (triggerType == TriggerType.LOW_LEVEL) {
            this.labels.get(7).text = "EN'";
        } else if (triggerType == TriggerType.FALLING_EDGE || triggerType == TriggerType.RAISING_EDGE) {
            this.labels.get(7).text = "CK";
        }
    }

    @Override
    public void reset() {
        super.reset();
        // dirty is cleared after the base reset; JKFlipFlop pulses instead of clocking while it is
        // false.
        this.dirty = false;
    }

    // Edge modes consume the latched edge flag; level modes sample the inputs and check the clock level.
    public boolean consumeClockEdge() {
        TriggerType triggerType = this.anchor;
        if (triggerType == TriggerType.RAISING_EDGE) {
            Pin pin = this.clockPin;
            // The flag is read and then cleared, so each latched edge is reported once; a second
            // call returns false until the pin records a new edge.
            boolean risingEdge = pin.risingEdge;
            pin.risingEdge = false;
            return risingEdge;
        }
        if (triggerType == TriggerType.FALLING_EDGE) {
            Pin pin = this.clockPin;
            boolean fallingEdge = pin.fallingEdge;
            pin.fallingEdge = false;
            return fallingEdge;
        }
        // In level modes the inputs are sampled on every call, before the level is checked, even
        // when the answer turns out false.
        onRemove();
        if (triggerType == TriggerType.LOW_LEVEL) {
            // Any level but HIGH counts as active here, so a clock at NONE enables a LOW_LEVEL
            // flip-flop.
            return this.clockPin.state != LogicLevel.HIGH;
        }
        // HIGH_LEVEL, and any type not handled above, is active only while the clock is HIGH.
        return this.clockPin.state == LogicLevel.HIGH;
    }

    @Override
    public void clearPath(Canvas canvas) {
        Path path = context.palette.overlayPath;
        path.rewind();
        context.palette.overlayPath.moveTo(30.0f, 5.0f);
        context.palette.overlayPath.lineTo(30.0f, 21.0f);
        context.palette.overlayPath.moveTo(150.0f, 5.0f);
        context.palette.overlayPath.lineTo(150.0f, 21.0f);
        context.palette.overlayPath.moveTo(30.0f, 175.0f);
        context.palette.overlayPath.lineTo(30.0f, 159.0f);
        context.palette.overlayPath.moveTo(150.0f, 175.0f);
        context.palette.overlayPath.lineTo(150.0f, 159.0f);
        context.palette.overlayPath.moveTo(0.0f, 90.0f);
        context.palette.overlayPath.lineTo(19.0f, 90.0f);
        context.palette.overlayPath.moveTo(161.0f, 90.0f);
        context.palette.overlayPath.lineTo(180.0f, 90.0f);
        // The marker is a bubble at (90,165) for LOW_LEVEL, a wedge for RAISING_EDGE, both for
        // FALLING_EDGE and a plain lead otherwise; where a bubble is drawn, the lead stops at y
        // 170 instead of 159.
        if (this.anchor == TriggerType.LOW_LEVEL) {
            context.palette.overlayPath.addCircle(90.0f, 165.0f, 4.0f, Path.Direction.CCW);
            context.palette.overlayPath.moveTo(90.0f, 175.0f);
            context.palette.overlayPath.lineTo(90.0f, 170.0f);
        } else if (this.anchor == TriggerType.RAISING_EDGE) {
            context.palette.overlayPath.moveTo(80.0f, 160.0f);
            context.palette.overlayPath.lineTo(90.0f, 150.0f);
            context.palette.overlayPath.lineTo(100.0f, 160.0f);
            context.palette.overlayPath.moveTo(90.0f, 175.0f);
            context.palette.overlayPath.lineTo(90.0f, 159.0f);
        } else if (this.anchor == TriggerType.FALLING_EDGE) {
            context.palette.overlayPath.addCircle(90.0f, 165.0f, 4.0f, Path.Direction.CCW);
            context.palette.overlayPath.moveTo(80.0f, 160.0f);
            context.palette.overlayPath.lineTo(90.0f, 150.0f);
            context.palette.overlayPath.lineTo(100.0f, 160.0f);
            context.palette.overlayPath.moveTo(90.0f, 175.0f);
            context.palette.overlayPath.lineTo(90.0f, 170.0f);
        } else {
            context.palette.overlayPath.moveTo(90.0f, 175.0f);
            context.palette.overlayPath.lineTo(90.0f, 159.0f);
        }
        context.palette.overlayPath.addRect(20.0f, 20.0f, 160.0f, 160.0f, Path.Direction.CCW);
    }
}
