package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * Click handler that closes a dialog by handing its stored controller and dialog to
 * DialogController.dismissDialog.
 */
public class DismissClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final AlertDialog dialog;

    public DismissClickListener(DialogController controller, AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogController.dismissDialog(controller, dialog);
    }
}
