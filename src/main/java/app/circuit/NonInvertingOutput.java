/*
 * Ties the single output pin to the pathsChanged flag. With inverted2 false, the pin is HIGH
 * exactly when the flag is set; with inverted2 true, the mapping flips. setPathsChanged writes the
 * pin immediately, removeFromCircuit reapplies the same rule only when the level differs, and
 * reset leaves the pin at NONE until the next update.
 */
package app.circuit;

/**
 * A switch element with a single output pin.
 * The output follows the switch state, or its
 * opposite when inverted2 is set.
 */
public class NonInvertingOutput extends CircuitElement2 {
	
	/**
	 * Subclasses such as ConnectorPair set this in their constructor, and it is read on every
	 * setPathsChanged and removeFromCircuit call.
	 */
	public boolean inverted2 = false;
	@Override
	public void setPathsChanged(boolean t)
	{
		pathsChanged = t;
		if(inverted2)
		{
			if(!t)
			{
				pins.get(0).setState(LogicLevel.HIGH);
			}
			else
			{
				pins.get(0).setState(LogicLevel.LOW);
			}
		}
		else
		{
			if(t)
			{
				pins.get(0).setState(LogicLevel.HIGH);
			}
			else
			{
				pins.get(0).setState(LogicLevel.LOW);
			}
		
		}
	}
	
	public NonInvertingOutput(Circuit circuit, int x, int y)
	{
		super(circuit, x, y);
		
		setHeight(120);
		setWidth(60);
		
		pins.add(new Pin(circuit, this, "", PinSide.TOP, 1, PinDirection.OUTPUT));
		// The pin starts at NONE; only setPathsChanged or removeFromCircuit give it a HIGH or LOW
		// level.
		pins.get(0).state = LogicLevel.NONE;
		
		pins.get(0).setRotationOffsets(25, -5, 115, 25, 25, 115, -5, 25);
		
		this.setPrefix("S");
		this.setSuffix("1");
		
		rotateText = true;
		// Width is 60 here, so the label text size is 30.
		this.textSize = this.width / 2;
		
		this.halfHeight = this.height / 2;
		
		this.offsetX0 = -5;
		this.offsetY0 = halfHeight;
		
		this.offsetX90 = height / 2;
		this.offsetY90 = -5;
		
		this.offsetX180 = -5;
		this.offsetY180 = halfHeight;
		
		this.offsetX270 = halfHeight;
		this.offsetY270 = -5;
		
		visible2 = false;
	}
	
	@Override
	public void reset()
	{
		super.reset();
		pins.get(0).state = LogicLevel.NONE;
	}
	
	@Override
	public void removeFromCircuit()
	{
		super.removeFromCircuit();
		
		if(inverted2)
		{
			if(pathsChanged)
			{
				if(pins.get(0).state != LogicLevel.LOW)
				{
					pins.get(0).setState(LogicLevel.LOW);
				}
			}
			else
			{
				if(pins.get(0).state != LogicLevel.HIGH)
				{
					pins.get(0).setState(LogicLevel.HIGH);
				}
			}
		}
		else
		{
			if(pathsChanged)
			{
				if(pins.get(0).state != LogicLevel.HIGH)
				{
					pins.get(0).setState(LogicLevel.HIGH);	
				}
			}
			else
			{
				if(pins.get(0).state != LogicLevel.LOW)
				{
					pins.get(0).setState(LogicLevel.LOW);
				}
			}
		}
	}
}
