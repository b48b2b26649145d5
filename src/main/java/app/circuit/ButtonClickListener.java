package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * Closes the given dialog through DialogHelper when its button is tapped.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final AlertDialog dialog;

    public ButtonClickListener(DialogHelper dialogHelper, AlertDialog dialog) {
        this.dialogHelper = dialogHelper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.hideDialog(this.dialogHelper, this.dialog);
    }
}
