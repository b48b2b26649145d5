package app.circuit;

import android.view.View;

public class EditorButtonListener implements View.OnClickListener
{
	public final DialogController owner;
	public final a.b.k.g target;
	
	public EditorButtonListener(DialogController owner, a.b.k.g target)
	{
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public void onClick(View v)
	{
		// The dialog is dismissed before the renderer is reset.
		DialogController.dismissDialog(owner, target);
		owner.circuit.renderer.reset();
	}
}
