package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class AndGate extends FiveInputGate {
    public AndGate(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
    }

    @Override
    public void clearPath(Canvas canvas) {
        Path path = DrawingHolder.paths.path;
        path.rewind();
        DrawingHolder.paths.path.moveTo(60.0f, 5.0f);
        DrawingHolder.paths.path.lineTo(60.0f, 30.0f);
        DrawingHolder.paths.path.moveTo(0.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(0.0f, 92.0f);
        DrawingHolder.paths.path.lineTo(20.0f, 92.0f);
        DrawingHolder.paths.path.lineTo(20.0f, 90.0f);
        DrawingHolder.paths.path.moveTo(30.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(30.0f, 84.0f);
        DrawingHolder.paths.path.moveTo(60.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(60.0f, 80.0f);
        DrawingHolder.paths.path.moveTo(90.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(90.0f, 84.0f);
        DrawingHolder.paths.path.moveTo(120.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(120.0f, 92.0f);
        DrawingHolder.paths.path.lineTo(100.0f, 92.0f);
        DrawingHolder.paths.path.lineTo(100.0f, 90.0f);
        // The arc pair traces the curved body between the input stubs, and close joins it back to
        // the left side.
        DrawingHolder.paths.path.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        DrawingHolder.paths.path.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        DrawingHolder.paths.path.close();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        LogicLevel logicLevel = LogicLevel.HIGH;
        boolean z;
        // The output goes HIGH if any of the five inputs is HIGH; NONE inputs count as not HIGH.
        if (this.inputA.state != logicLevel && this.inputB.state != logicLevel && this.inputC.state != logicLevel && this.inputD.state != logicLevel && this.inputE.state != logicLevel) {
            // Returning early when the level is unchanged avoids setting the pin again and leaves
            // outputValue as it was.
            if (this.outputPin.state == LogicLevel.LOW) {
                return;
            }
            this.outputPin.setState(LogicLevel.LOW);
            z = false;
        } else {
            if (this.outputPin.state == logicLevel) {
                return;
            }
            this.outputPin.setState(logicLevel);
            z = true;
        }
        this.outputValue = z;
    }
}
