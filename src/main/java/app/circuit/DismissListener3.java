/*
 * Resets the static DialogHelper.shown flag to false whenever the listened dialog is dismissed.
 */
package app.circuit;

import android.content.DialogInterface;

public class DismissListener3 implements DialogInterface.OnDismissListener {
    public DismissListener3(DialogHelper helper){}

    @Override
    public void onDismiss(DialogInterface unused) {
        DialogHelper.shown = false;
    }

}
