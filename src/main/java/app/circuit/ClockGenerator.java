/*
 * A clock source that toggles one pin at a chosen frequency. setOffsetX looks the frequency up by
 * index and turns it into the delay between level changes. setOutputMode(true) arms the clock and
 * makes the pin a driving OUTPUT. After that, toggle must be called repeatedly, and it flips the
 * pin through the renderer once that delay has passed. reset disarms the clock and clears the
 * timestamp.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ClockGenerator extends CircuitElement2 {
    public Frequency frequencyRange;
    /**
     * Milliseconds between two level changes, so a full cycle takes twice this; for example, HZ1
     * gives 500 ms and HZ0_2 gives 2500 ms.
     */
    public long halfPeriodMillis = 0;
    public long lastToggleTime = 0;
    public Pin outputPin;
    public boolean running = false;

    public ClockGenerator(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
        setHeight(120);
        setWidth(60);
        renderer.layoutComponent(this, 0);
        this.pins.add(new Pin(renderer, this, "", PinSide.TOP, 1, PinDirection.INPUT));
        this.pins.get(0).state = LogicLevel.NONE;
        // The pin starts as an INPUT at level NONE; setOutputMode(true) later switches it to
        // OUTPUT so it can drive.
        this.pins.get(0).setRotationOffsets(25, -5, 115, 25, 25, 115, -5, 25);
        this.labels.add(new ElementPinSpec("CLOCK", 30, 75, 40, 20, 30, 35, 80, 20, 18));
        this.labels.add(new ElementPinSpec("Hz", 30, 105, 40, 50, 30, 65, 80, 50, 24));
        setOffsetX(2);
        this.outputPin = this.pins.get(0);
        this.componentType = ComponentType.FREQUENCY;
        this.clipToBounds = false;
        setPrefix("");
        setSuffix("");
        setOutputMode(false);
        this.visible2 = false;
    }

    @Override
    public void setOffsetX(int i) {
        this.offsetX = i;
        // i must be a valid index into both frequencies and frequencyNames, which are read in
        // parallel.
        Frequency frequency = context.renderer.frequencies.get(i);
        this.frequencyRange = frequency;
        context.renderer.frequencyNames.get(i);
        this.labels.get(1).text = context.renderer.frequencyNames.get(i);
        if (frequency == Frequency.HZ0_2) {
            this.halfPeriodMillis = 2500;
        } else if (frequency == Frequency.HZ0_5) {
            this.halfPeriodMillis = 1000;
        } else if (frequency == Frequency.HZ1) {
            this.halfPeriodMillis = 500;
        } else if (frequency == Frequency.HZ5) {
            this.halfPeriodMillis = 100;
        } else if (frequency == Frequency.HZ10) {
            this.halfPeriodMillis = 50;
        } else if (frequency == Frequency.HZ20) {
            this.halfPeriodMillis = 25;
        } else {
            this.halfPeriodMillis = 1000;
        }
    }

    @Override
    public void reset() {
        super.reset();
        setOutputMode(false);
        // Zero makes the first toggle after restarting fire at once, because the current time is
        // then far past 0 plus the delay.
        this.lastToggleTime = 0;
    }

    public void setOutputMode(boolean z) {
        this.running = z;
        if (z) {
            this.pins.get(0).pinType = PinDirection.OUTPUT;
        } else {
            this.pins.get(0).pinType = PinDirection.INPUT;
        }
    }

    @Override
    public void clearPath(Canvas canvas) {
        Path path = context.palette.overlayPath;
        path.rewind();
        context.palette.overlayPath.moveTo(30.0f, 5.0f);
        context.palette.overlayPath.lineTo(30.0f, 41.0f);
        context.palette.overlayPath.addRect(-10.0f, 40.0f, 70.0f, 120.0f, Path.Direction.CCW);
    }

    @Override
    public void removeFromCircuit() {
    }

    public void toggle() {
        // Does nothing unless running and at least halfPeriodMillis have passed since the last
        // change; for example, at HZ5 a call 80 ms after the last toggle returns without effect.
        if (this.running && System.currentTimeMillis() >= this.lastToggleTime + this.halfPeriodMillis) {
            // pathsChanged selects the next level: false drives HIGH and true drives LOW, and the
            // last argument passed matches the level driven.
            if (!this.pathsChanged) {
                context.renderer.setPinState(this.outputPin, LogicLevel.HIGH, this, true);
            } else {
                context.renderer.setPinState(this.outputPin, LogicLevel.LOW, this, false);
            }
            this.lastToggleTime = System.currentTimeMillis();
        }
    }
}
