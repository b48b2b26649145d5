/*
 * Dismiss handler that clears the static DialogHelper.shown flag each time its dialog is
 * dismissed, however that happens.
 */
package app.circuit;

import android.content.DialogInterface;

public class ConfigDialogDismissListener implements DialogInterface.OnDismissListener {
    public ConfigDialogDismissListener(DialogHelper helper) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogHelper.shown = false;
    }
}
