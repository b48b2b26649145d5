package app.circuit;

import android.graphics.Canvas;

/**
 * An electronic noninverting two-input AND gate.
 * This gate produces a HIGH output only when
 * ALL of its inputs are HIGH.
 */
public class ArcGate extends TwoInputGate {
	
	public ArcGate(Circuit circuit, int x, int y) {
		super(circuit, x, y);
	}
	
    @Override
    public void clearPath(Canvas canvas) {
    	DrawingHolder.paths.outline.rewind();
    	DrawingHolder.paths.outline.moveTo(60, 5);
    	DrawingHolder.paths.outline.lineTo(60, 30);
    	
    	DrawingHolder.paths.outline.moveTo(30, 115);
    	DrawingHolder.paths.outline.lineTo(30, 90);
    	
    	DrawingHolder.paths.outline.moveTo(90, 115);
    	DrawingHolder.paths.outline.lineTo(90, 90);
    	
    	// The arc across the box 20..100 by 30..90 draws the rounded top, and its line through
    	// 20,90 to 100,90 closes the flat base.
    	DrawingHolder.paths.outline.arcTo(20, 30, 100, 90, 0, -180, true);
    	DrawingHolder.paths.outline.lineTo(20, 90);
    	DrawingHolder.paths.outline.lineTo(100, 90);
    	DrawingHolder.paths.outline.close();
    }
    
    @Override
    public void removeFromCircuit() {
		// Output goes HIGH only when both inputs are HIGH; setState is called only on a change, so
		// an unchanged level is not set again.
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH) {
			if(outputPin.state != LogicLevel.HIGH) {
				outputPin.setState(LogicLevel.HIGH);
				outputValue = true;	
			}
		}
		else{
			if(outputPin.state != LogicLevel.LOW) {
				outputPin.setState(LogicLevel.LOW);
				outputValue = false;	
			}
		}
		// Unlike the other gates, the output is settled before the superclass step runs.
		super.removeFromCircuit();
	}
}
