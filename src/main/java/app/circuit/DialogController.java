/*
 * Holds an activity and a circuit for dialog code and tracks, through one static flag, whether a
 * dialog is showing. dismissDialog closes the given dialog and clears that flag.
 */
package app.circuit;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class DialogController {
	public static boolean dialogShowing = false;
	
	public AppCompatActivity dialog;
	
	public Circuit circuit;
	
	public static void dismissDialog(final DialogController dc, final AlertDialog dialog) {
		dialog.hide();
		dialog.dismiss();
		
		dialogShowing = false;
	}
	
	public DialogController(AppCompatActivity dialog, Circuit circuit) {
		this.dialog = dialog;
		this.circuit = circuit;
	}
	
}
