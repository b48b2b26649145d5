package app.circuit;

/**
 * Holds an enabled flag, a second x/y offset and an inverted flag, each set through plain setters;
 * onResize is an empty hook for subclasses.
 */
public abstract class PositionedElement extends CircuitElement {
	public boolean enabled;
	public int offsetX2;
	public int offsetY2;
	public boolean inverted;
	
	public PositionedElement(Circuit circuit) {
		super(circuit);
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void setOffsetX2(int offsetX)
	{
		this.offsetX2 = offsetX;
	}
	
	public void setOffsetY2(int offsetY)
	{
		this.offsetY2 = offsetY;
	}
	
	public void onResize(int parentWidth, int parentHeight) {
		
	}
}
