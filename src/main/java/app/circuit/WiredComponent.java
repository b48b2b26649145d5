package app.circuit;

import java.util.ArrayList;
import java.util.List;

/**
 * A circuit element which may possess internal
 * connections between its pins.
 */
public class WiredComponent extends CircuitElement2 {

	public List<Wire> connections;
	
	public WiredComponent(Circuit circuit, int x, int y) {
		super(circuit, x, y);
		this.connections = new ArrayList<Wire>();
		this.visible2 = false;
	}
	
	@Override
	public void reset() {
		super.reset();
		// Internal wires are reset together with the element so they carry no old level.
		for(int i = 0; i < connections.size(); i++)
		{
			connections.get(i).reset();
		}
	}
}
