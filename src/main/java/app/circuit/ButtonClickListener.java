package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * Closes the given dialog through ConfigDialog when its button is tapped.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final DialogHelper configDialog;
    public final AlertDialog dialog;

    public ButtonClickListener(DialogHelper configDialog, AlertDialog dialog) {
        this.configDialog = configDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.hideDialog(this.configDialog, this.dialog);
    }
}
