/*
 * Click handler for a dialog button: it closes the dialog through DialogController.dismissDialog,
 * then asks the activity's uiUpdater to apply EditorMode.EDITING, in that order; the clicked view
 * is ignored.
 */
package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * <p>
 *     Closes the dialog and switches to editing mode.
 * </p>
 */
public class EditButtonListener implements View.OnClickListener {
    public final DialogController host;
    public final AlertDialog context;

    public EditButtonListener(final DialogController host, AlertDialog context) {
        super();
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick(View dummy) {
            DialogController.dismissDialog(host, context);
            host.circuit.activity.uiUpdater.applyMode(EditorMode.EDITING);
        }
}
