/*
 * On click, dismisses the target dialog through DialogController and then switches the editor into
 * EDITING mode via the activity's UI updater.
 */
package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class EditingClickListener implements View.OnClickListener
{
	public final DialogController owner;
	public final AlertDialog target;
	
	public EditingClickListener(DialogController owner, AlertDialog target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void onClick(View v)
	{
		DialogController.dismissDialog(owner, target);
		owner.circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
	}
}
