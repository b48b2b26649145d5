package app.circuit;

public class DialogController {
	/**
	 * Shared by all instances, so at most one dialog is tracked as open at a time.
	 */
	public static boolean dialogShowing = false;
	
	public a.b.k.h dialog;
	
	public Circuit circuit;
	
	public static void dismissDialog(final DialogController dc, final a.b.k.g dialog) {
		dialog.hide();
		dialog.dismiss();
		
		// Cleared only after hide and dismiss, so the flag never reports closed while the dialog
		// is still up.
		dialogShowing = false;
	}
	
	public DialogController(a.b.k.h dialog, Circuit circuit) {
		this.dialog = dialog;
		this.circuit = circuit;
	}
	
}
