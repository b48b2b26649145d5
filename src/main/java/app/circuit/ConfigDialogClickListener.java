package app.circuit;

import android.view.View;

/**
 * Button listener that hides the given dialog through its owner.
 */
public class ConfigDialogClickListener implements View.OnClickListener {

    public final a.b.k.g dialog;
    public final DialogHelper owner;

    public ConfigDialogClickListener(DialogHelper owner, a.b.k.g dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.hideDialog(owner, dialog);
    }
}
