/*
 * Makes the four-input AndGate4 base behave as an even-parity gate. clearPath redraws the gate
 * symbol into the shared overlay path. removeFromCircuit first runs the superclass step, then
 * recomputes outputPin from inputA to inputD.
 */
package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class ParityGate2 extends AndGate4 {

    public ParityGate2(Circuit circuit, int _x, int _y){
        super(circuit, _x, _y);
    }

    @Override
    public void clearPath(Canvas c) {

        // The path starts empty. It then gets an output stub ending in a radius-8 circle at (60,
        // 20), input leads at x 0, 30, 90 and 120, and three arcs that close the curved body.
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

        // Only inputs that are exactly HIGH add to the count; LOW or NONE add nothing, so the
        // count ranges 0 to 4.
        int highCount = 0;
        if (inputA.state == LogicLevel.HIGH) highCount += 1;
        if (inputB.state == LogicLevel.HIGH) highCount += 1;
        if (inputC.state == LogicLevel.HIGH) highCount += 1;
        if (inputD.state == LogicLevel.HIGH) highCount += 1;


        // Even counts give HIGH and odd counts give LOW. For example, A and C high gives 2 and
        // HIGH, while three high inputs give 3 and LOW. setState runs only when the output's level
        // actually differs.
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
