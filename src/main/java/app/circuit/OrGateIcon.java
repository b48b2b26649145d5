/*
 * A five-input gate element that draws its icon into the palette's overlay path and recomputes its
 * single output. clearPath rebuilds the shape from scratch. After the inherited step,
 * removeFromCircuit drives the output LOW when any of inputs A to E is HIGH and HIGH otherwise,
 * which is a five-input NOR.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class OrGateIcon         extends AndGate5
{
    @Override
    public void clearPath(Canvas g) {
        // rewind empties the path before drawing, so nothing drawn earlier stays in it.
        this.context.palette.overlayPath.rewind();
        this.context.palette.overlayPath.moveTo(60f, 5);
        this.context.palette.overlayPath.lineTo(60f, 12);
        // Output lead from y 5 to 12, ending in a radius-8 circle centred at y 20 that spans y 12
        // to 28.
        this.context.palette.overlayPath.addCircle(60f, 20, 8, Path.Direction.CCW);
        this.context.palette.overlayPath.moveTo(0, 115);
        this.context.palette.overlayPath.lineTo(0, 92);
        this.context.palette.overlayPath.lineTo(20, 92);
        this.context.palette.overlayPath.lineTo(20, 90);
        this.context.palette.overlayPath.moveTo(30, 115);
        this.context.palette.overlayPath.lineTo(30, 84);
        this.context.palette.overlayPath.moveTo(60, 115);
        this.context.palette.overlayPath.lineTo(60, 80);
        this.context.palette.overlayPath.moveTo(90, 115);
        this.context.palette.overlayPath.lineTo(90, 84);
        this.context.palette.overlayPath.moveTo(120, 115);
        this.context.palette.overlayPath.lineTo(120, 92);
        this.context.palette.overlayPath.lineTo(100, 92);
        this.context.palette.overlayPath.lineTo(100, 90);
        // Two arcs in the box from x 20 to 100 form the body; the first passes forceMoveTo true,
        // so it starts a new contour instead of joining the last lead.
        this.context.palette.overlayPath.arcTo(20, 30, 100, 130, 0f, -180f, true);
        this.context.palette.overlayPath.arcTo(20, 80, 100, 105, 180f, 180f, false);
        this.context.palette.overlayPath.close();
    }

    public OrGateIcon(Circuit circuit, int posX, int posY)
    {
        super(circuit, posX, posY);

    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        // output is HIGH only while no input is HIGH
        if(this.inputA.state == LogicLevel.HIGH || this.inputB.state == LogicLevel.HIGH || this.inputC.state == LogicLevel.HIGH || this.inputD.state == LogicLevel.HIGH || this.inputE.state == LogicLevel.HIGH) {
            // Returns early when the output already has the target level, so setState and
            // pathsChanged change only on a real transition.
            if(this.outputPin.state == LogicLevel.LOW) return;
            this.outputPin.setState(LogicLevel.LOW);
            this.pathsChanged = false;
        }
        else {
            if(this.outputPin.state == LogicLevel.HIGH) return;
            this.outputPin.setState(LogicLevel.HIGH);
            this.pathsChanged = true;
        }
    }
}
