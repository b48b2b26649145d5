/*
 * Click listener that closes its dialog by handing the dialog and its controller to
 * DialogController.dismissDialog, so any button can share that closing path.
 */
package app.circuit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogActionListener implements View.OnClickListener {
    public final DialogController owner;
    public final AlertDialog dialog;

    public DialogActionListener(DialogController owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View p1) {
        DialogController.dismissDialog(owner, this.dialog);
    }
}
