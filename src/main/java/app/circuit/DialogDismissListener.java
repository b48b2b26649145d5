/*
 * Dismiss handler that clears the static DialogHelper.shown flag whenever the dialog goes away;
 * its constructor argument is ignored.
 */
package app.circuit;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public DialogDismissListener(final DialogHelper controller) {}

    @Override
    public void onDismiss(final DialogInterface dialog) {
        DialogHelper.shown = false;
    }
}
