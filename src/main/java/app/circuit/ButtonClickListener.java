package app.circuit;

import android.view.View;

/**
 * Closes the given dialog through ConfigDialog when its button is tapped.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final ConfigDialog configDialog;
    public final a.b.k.g dialog;

    public ButtonClickListener(ConfigDialog configDialog, a.b.k.g dialog) {
        this.configDialog = configDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ConfigDialog.hideDialog(this.configDialog, this.dialog);
    }
}
