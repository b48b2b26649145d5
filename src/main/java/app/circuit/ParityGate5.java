/*
 * Applies the same even-parity scheme to the five-input AndGate5 base. clearPath builds the gate
 * symbol into the shared overlay path. removeFromCircuit first runs the superclass step, then
 * counts HIGH levels among inputA to inputE and drives outputPin from that count.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ParityGate5 extends AndGate5 {

    public ParityGate5(Circuit circuit, int _x, int _y){
        super(circuit, _x, _y);
    }

    @Override
    public void clearPath(Canvas c) {

        // Besides the output bubble at (60, 20) and the three body arcs, the path gets five input
        // leads; the one at x 60 runs from y 115 up to 90 for the middle input.
        context.palette.overlayPath.rewind();
        context.palette.overlayPath.moveTo(60, 5);
        context.palette.overlayPath.lineTo(60, 12);
        context.palette.overlayPath.addCircle(60, 20, 8, Path.Direction.CCW);
        context.palette.overlayPath.moveTo(0, 115);
        context.palette.overlayPath.lineTo(0, 102);
        context.palette.overlayPath.lineTo(20, 102);
        context.palette.overlayPath.lineTo(20, 101);
        context.palette.overlayPath.moveTo(30, 115);
        context.palette.overlayPath.lineTo(30, 94);
        context.palette.overlayPath.moveTo(60, 115);
        context.palette.overlayPath.lineTo(60, 90);
        context.palette.overlayPath.moveTo(90, 115);
        context.palette.overlayPath.lineTo(90, 94);
        context.palette.overlayPath.moveTo(120, 115);
        context.palette.overlayPath.lineTo(120, 102);
        context.palette.overlayPath.lineTo(100, 102);
        context.palette.overlayPath.lineTo(100, 101);
        context.palette.overlayPath.arcTo(20, 90, 100, 115, 180, 180, true);
        context.palette.overlayPath.arcTo(20, 30, 100, 130, 0, -180, true);
        context.palette.overlayPath.arcTo(20, 80, 100, 105, 180, 180, false);
        context.palette.overlayPath.close();
    }

    @Override
    public void removeFromCircuit(){
        super.removeFromCircuit();

        // Each input adds one only when exactly HIGH, so the count ranges 0 to 5.
        int highCount = 0;
        if (inputA.state == LogicLevel.HIGH) highCount += 1;
        if (inputB.state == LogicLevel.HIGH) highCount += 1;
        if (inputC.state == LogicLevel.HIGH) highCount += 1;
        if (inputD.state == LogicLevel.HIGH) highCount += 1;
        if (inputE.state == LogicLevel.HIGH) highCount += 1;


        // The values 0, 2 and 4 are every even count possible with five inputs, so odd counts 1, 3
        // and 5 fall to LOW. For example, A, B and C high gives 3 and LOW. setState is called only
        // on a real change.
        if (highCount == 4 || highCount == 2 || highCount == 0) {
            if (outputPin.state != LogicLevel.HIGH) {
                outputPin.setState(LogicLevel.HIGH);
                pathsChanged = true;
            }
        } else {
            if(outputPin.state != LogicLevel.LOW) {
                outputPin.setState(LogicLevel.LOW);
                pathsChanged = false;
            }
        }
    }
}
