/*
 * Clears the static DialogHelper.shown flag whenever the dialog it is attached to is dismissed.
 */
package app.circuit;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(DialogHelper dialogHelper) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        DialogHelper.shown = false;
    }
}
