package app.circuit;

import android.graphics.Canvas;
import android.graphics.Path;

public class OrGate extends TwoInputGate {
    public OrGate(Circuit renderer, int i, int i2) {
        super(renderer, i, i2);
    }

    @Override
    public void clearPath(Canvas canvas) {
        Path path = DrawingHolder.paths.path;
        path.rewind();
        DrawingHolder.paths.path.moveTo(60.0f, 5.0f);
        DrawingHolder.paths.path.lineTo(60.0f, 30.0f);
        DrawingHolder.paths.path.moveTo(30.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(30.0f, 85.0f);
        DrawingHolder.paths.path.moveTo(90.0f, 115.0f);
        DrawingHolder.paths.path.lineTo(90.0f, 85.0f);
        DrawingHolder.paths.path.arcTo(20.0f, 30.0f, 100.0f, 130.0f, 0.0f, -180.0f, true);
        DrawingHolder.paths.path.arcTo(20.0f, 80.0f, 100.0f, 105.0f, 180.0f, 180.0f, false);
        DrawingHolder.paths.path.close();
    }

    @Override
    public void removeFromCircuit() {
        super.removeFromCircuit();
        LogicLevel logicLevel = LogicLevel.HIGH;
        boolean z;
        // The output is HIGH if either input is HIGH, and the pin is only written when its level
        // changes.
        if (this.inputA.state != logicLevel && this.inputB.state != logicLevel) {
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
