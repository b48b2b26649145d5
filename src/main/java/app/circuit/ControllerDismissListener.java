package app.circuit;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

/** A custom {@link DialogInterface.OnDismissListener}, which listens for 
 * instances of {@link #dialog} being dismissed and executes 
 * {@link DialogController#dismissDialog(DialogController, AlertDialog)} on it. */
public class ControllerDismissListener implements DialogInterface.OnDismissListener {
    
    /** The main dialog controller, for {@code *.dismissDialog() } method. */
    public final DialogController host;
    
    /**
     * A custom {@link DialogInterface.OnDismissListener}, which listens for 
     * instances of {@link #dialog} being dismissed and executes 
     * {@link DialogController#dismissDialog(DialogController, AlertDialog)} on it.
     * @param host The main dialog controller, for {@code *.dismissDialog()}
     * @param dialog The dialog to monitor and remove from the {@link #host}. */
    public ControllerDismissListener(DialogController host, AlertDialog dialog) {
        // Keeps the controller so onDismiss can hand it the dialog.
        this.host = host;
        // The field is final, so each listener serves exactly one dialog, and a new dialog needs a
        // new listener.
        this.dialog = dialog;
    }
    
    /** The dialog to monitor and remove from the {@link #host}.*/
    public final AlertDialog dialog;

    /**
     * dismissDialog is static, so the host has to be passed in explicitly rather than found from
     * the dialog.
     */
    @Override public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, whatever caused it, passing the dialog given at construction
        // rather than dialogInterface.
        DialogController.dismissDialog(host, dialog);
    } 
}
