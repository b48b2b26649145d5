package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Implements the logic of an ON/OFF switch that serves as input for the circuit.
 */
public class InputSwitch extends OutputTerminal {

    @Override
    public void clearPath(Canvas dc) {

        context.palette.overlayPath.rewind();

        context.palette.overlayPath.moveTo(30, 5);
        context.palette.overlayPath.lineTo(30, 75);
        context.palette.overlayPath.addCircle(30, 100, 20, Path.Direction.CCW);
        context.palette.overlayPath.addCircle(30, 100, 25, Path.Direction.CCW);
    }

    /**
     * Overridden to switch the output on or off.
     * @param flag {@code true} to drive the output high, {@code false} to drive it low.
     */
    @Override
    public void setPathsChanged(boolean flag) {

        pathsChanged = flag;

        // Pin and label are always set together so the displayed digit matches the output level.
        if (pathsChanged) {
            pins.get(0).setState( LogicLevel.HIGH );
            labels.get(0).text = "1";

        } else {
            pins.get(0).setState( LogicLevel.LOW );
            labels.get(0).text = "0";
        }

        // Requests a repaint so the new label shows at once.
        context.renderer.redrawRequested = true;
    }
    
    public InputSwitch(Circuit owner, int x, int y) {
        
        super(owner, x, y);
        // Starts at "0", the same as the LOW state that reset gives.
        labels.add( new ElementPinSpec("0",
          31, 109, 21, 39, 31, 28, 101, 39, 24) );
    }

    @Override
    public void reset() {
        super.reset();
        // A reset always leaves the switch off with the output LOW.
        setPathsChanged(false);
    }
    
    @Override
    public void removeFromCircuit() {

        super.removeFromCircuit();

        // Reapplies the stored switch position to the pin, but only when they differ, so setState
        // is not repeated needlessly.
        if (pathsChanged && pins.get(0).state != LogicLevel.HIGH) {
            pins.get(0).setState( LogicLevel.HIGH );
            labels.get(0).text = "1";

        } else if (!pathsChanged && pins.get(0).state != LogicLevel.LOW) {
            pins.get(0).setState( LogicLevel.LOW );
            labels.get(0).text = "0";
        }
    }
}
