/*
 * When its dialog closes, clears the shared static dialogShowing flag and returns the editor to
 * EDITING mode.
 */
package app.circuit;

import android.content.DialogInterface;

public class EditingDismissListener implements DialogInterface.OnDismissListener
{
	public final DialogController owner;

	public EditingDismissListener(DialogController owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		DialogController.dialogShowing = false;
		
		owner.circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
	}
}
