package app.circuit;

import android.widget.Toast;

/**
 * Holds the activity used for dialogs and a global flag that tracks whether a dialog is showing.
 */
public class DialogHelper {
    public a.b.k.h activity;
    public static boolean shown;

    public DialogHelper(a.b.k.h activity) {
        this.activity = activity;
        new Toast(activity);
    }

    /**
     * The helper argument is not used. The flag is cleared only after the dialog has been hidden
     * and dismissed.
     */
    public static void hideDialog(DialogHelper helper, a.b.k.g dialog) {
        dialog.hide();
        dialog.dismiss();
        shown = false;
    }
}
