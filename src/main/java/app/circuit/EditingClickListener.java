package app.circuit;

import android.view.View;

public class EditingClickListener implements View.OnClickListener
{
	public final DialogController owner;
	public final a.b.k.g target;
	
	public EditingClickListener(DialogController owner, a.b.k.g target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed before the editor goes into editing mode.
		DialogController.dismissDialog(owner, target);
		owner.circuit.activity.modeManager.setMode(EditorMode.EDITING);
	}
}
