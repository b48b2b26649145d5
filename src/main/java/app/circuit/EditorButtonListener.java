/*
 * On click, dismisses the target dialog through DialogController and then resets the circuit's
 * renderer, so the dialog is closed before the reset.
 */
package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class EditorButtonListener implements View.OnClickListener
{
	public final DialogController owner;
	public final AlertDialog target;
	
	public EditorButtonListener(DialogController owner, AlertDialog target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void onClick(View v)
	{
		DialogController.dismissDialog(owner, target);
		owner.circuit.renderer.reset();
	}
}
