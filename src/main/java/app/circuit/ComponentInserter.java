/*
 * Adds new components to a circuit and shows short toast messages from the hosting activity.
 * addComponent caps the number of components unless the unlock code matches, then appends the
 * element, gives it the circuit's next kind number and hands it to the clipboard as the element
 * being dragged. Both showToast overloads reuse one Toast and rebuild it when its view cannot be
 * read.
 */
package app.circuit;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.obvaro.easylogicsimulator.Mn;

public class ComponentInserter {
	
	public Toast toast;
	public Circuit circuit;
	public Toast pendingToast;
	public Mn activity;
	public String unlockCode = "";


	public void addComponent(CircuitElement component) {
		// Unless unlockCode equals this exact string, at most 20 non-Connector components are
		// allowed. Connectors are not counted, so wires can still be added after the cap is
		// reached.
		if (!unlockCode.equals("UNLOCK_CODE_PLACEHOLDER")) {
			int c = 0;
			for(int i=0; i<circuit.components.size(); i++) {
				if (!(circuit.components.get(i) instanceof Connector)) {
					c++;
				}
			}
			if (c >= 20) {
				showToast("Get the full version to insert unlimited components.");
				return;
			}
		}

		circuit.components.add((CircuitElement)component);
		// The element takes the current margin value as its kind, and margin then moves up by one.
		// For example, margin 7 gives kind 7 and leaves margin at 8.
		circuit.margin = (component.kind = circuit.margin) + 1;
		
		// Clearing the pin and wire state first makes the new element the only drag target, with
		// nothing left over from earlier editing.
		circuit.clipboard.setReadOnly(false);
		circuit.clipboard.clearSelectedPin();
		circuit.clipboard.clearActiveWire();
		circuit.clipboard.setDragElement((PositionedElement)component);
		
		// The values bar must not stay open on the previously selected element.
		circuit.fileManager.hideBuildToolbar();
	}
	
	public ComponentInserter(Circuit circuit, Mn act) {
		this.activity = act;
		this.circuit = circuit;
		this.toast = new Toast(activity);
		pendingToast = new Toast(activity);
	}
	
	public void showToast(final int message) {
		try {
			// A Toast made with new Toast has no view, so the first call throws here and the catch
			// builds one with makeText. Later calls only update the text.
			toast.getView().isShown();
			toast.setText(message);
		} catch(Exception E) {
			toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	@SuppressLint("ShowToast") 
	public void showToast(final String message) {
		try {
			toast.getView().isShown();
			toast.setText(message);
		} catch(Exception E) {
			toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
}
