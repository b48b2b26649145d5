/*
 * Drives the output pin HIGH while both inputs are HIGH and LOW otherwise, writing the pin and
 * pathsChanged only when the level actually changes. clearPath builds the gate outline into the
 * shared overlay path within a 120-unit local box.
 */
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
    	context.palette.overlayPath.rewind();
    	context.palette.overlayPath.moveTo(60, 5);
    	context.palette.overlayPath.lineTo(60, 30);
    	
    	context.palette.overlayPath.moveTo(30, 115);
    	context.palette.overlayPath.lineTo(30, 90);
    	
    	context.palette.overlayPath.moveTo(90, 115);
    	context.palette.overlayPath.lineTo(90, 90);
    	
    	// forceMoveTo is true, so this starts a new contour. Sweeping -180 degrees from angle 0
    	// over the oval (20,30)-(100,90) traces the dome from (100,60) over (60,30) to (20,60).
    	// The two lines and close then add the flat base at y=90.
    	context.palette.overlayPath.arcTo(20, 30, 100, 90, 0, -180, true);
    	context.palette.overlayPath.lineTo(20, 90);
    	context.palette.overlayPath.lineTo(100, 90);
    	context.palette.overlayPath.close();
    }
    
    @Override
    public void removeFromCircuit() {
		if(inputA.state == LogicLevel.HIGH && inputB.state == LogicLevel.HIGH) {
			if(outputPin.state != LogicLevel.HIGH) {
				outputPin.setState(LogicLevel.HIGH);
				pathsChanged = true;	
			}
		}
		else{
			if(outputPin.state != LogicLevel.LOW) {
				outputPin.setState(LogicLevel.LOW);
				pathsChanged = false;	
			}
		}
		super.removeFromCircuit();
	}
}
