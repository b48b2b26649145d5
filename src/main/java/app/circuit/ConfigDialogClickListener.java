/*
 * Click handler that forwards any click on its view to DialogHelper.hideDialog, passing the helper
 * and dialog captured when it was built.
 */
package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public class ConfigDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final DialogHelper owner;

    public ConfigDialogClickListener(DialogHelper owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.hideDialog(owner, dialog);
    }
}
