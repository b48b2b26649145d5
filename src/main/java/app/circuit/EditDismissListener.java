package app.circuit;

import android.content.DialogInterface;

/**
 * <p>
 *     Marks the dialog as closed and switches to editing mode.
 * </p>
 */
public class EditDismissListener implements DialogInterface.OnDismissListener {
    public final DialogController host;

    public EditDismissListener(final DialogController host) {
        super();
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The static flag is cleared on any dismissal, so another dialog may open.
        DialogController.dialogShowing = false;
        host.circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
    }
}
