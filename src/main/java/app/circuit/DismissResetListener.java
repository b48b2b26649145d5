package app.circuit;

import android.content.DialogInterface;

/**
 * Clears the dialog-showing flag when a dialog is dismissed.
 */
public class DismissResetListener implements DialogInterface.OnDismissListener
{
	public DismissResetListener(DialogController owner)
	{
	}

	@Override
	public void onDismiss(DialogInterface dialog) 
	{
		// The flag is static, so this clears it for every dialog controller.
		DialogController.dialogShowing = false;
	}
}
