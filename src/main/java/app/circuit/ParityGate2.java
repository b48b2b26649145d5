package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Four-input gate whose output is HIGH when an even number of its inputs are HIGH.
 */
public class ParityGate2 extends FourInputGate {

    public ParityGate2(Circuit circuit, int _x, int _y){
        super(circuit, _x, _y);
    }

    @Override
    public void clearPath(Canvas c) {

        // The shared outline path is cleared before this gate's body and leads are drawn into it.
        board.paths.outlinePath.rewind();
        board.paths.outlinePath.moveTo(60, 5);
        board.paths.outlinePath.lineTo(60, 12);
        // A small circle at the output end, above the line that starts at y=5.
        board.paths.outlinePath.addCircle(60, 20, 8, Path.Direction.CCW);
        board.paths.outlinePath.moveTo(0, 115);
        board.paths.outlinePath.lineTo(0, 102);
        board.paths.outlinePath.lineTo(20, 102);
        board.paths.outlinePath.lineTo(20, 101);
        board.paths.outlinePath.moveTo(30, 115);
        board.paths.outlinePath.lineTo(30, 94);
        board.paths.outlinePath.moveTo(90, 115);
        board.paths.outlinePath.lineTo(90, 94);
        board.paths.outlinePath.moveTo(120, 115);
        board.paths.outlinePath.lineTo(120, 102);
        board.paths.outlinePath.lineTo(100, 102);
        board.paths.outlinePath.lineTo(100, 101);
        // Three arcs trace the curved body. The sweep signs and forceMoveTo flags set how the
        // segments join, so changing one changes the closed shape.
        board.paths.outlinePath.arcTo(20, 90, 100, 115, 180, 180, true);
        board.paths.outlinePath.arcTo(20, 30, 100, 130, 0, -180, true);
        board.paths.outlinePath.arcTo(20, 80, 100, 105, 180, 180, false);
        board.paths.outlinePath.close();
    }


    @Override
    public void removeFromCircuit(){
        super.removeFromCircuit();

        // Only HIGH counts toward the total. A NONE or LOW input adds nothing.
        int highCount = 0;
        if (inputA.state == Level.HIGH) highCount += 1;
        if (inputB.state == Level.HIGH) highCount += 1;
        if (inputC.state == Level.HIGH) highCount += 1;
        if (inputD.state == Level.HIGH) highCount += 1;


        // Counts 0, 2 and 4 give HIGH. For example, A and C HIGH gives 2, so the output is HIGH,
        // while three HIGH inputs give LOW.
        if (highCount == 4 || highCount == 2 || highCount == 0) {
            // The pin is set only when the level actually changes, which avoids redundant setState
            // calls.
            if (outputPin.state != Level.HIGH) {
                outputPin.setState(Level.HIGH);
                pathsChanged = true;
            }
        } else {
            if(outputPin.state != Level.LOW) {
                outputPin.setState(Level.LOW);
                pathsChanged = false;
            }
        }
    }
}
