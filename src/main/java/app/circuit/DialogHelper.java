/*
 * Holds the activity for dialog work and a static shown flag shared by all instances. hideDialog
 * hides, then dismisses, a dialog and clears that flag.
 */
package app.circuit;

import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class DialogHelper {
    public AppCompatActivity activity;
    public static boolean shown;

    public DialogHelper(AppCompatActivity activity) {
        this.activity = activity;
        new Toast(activity);
    }

    public static void hideDialog(DialogHelper helper, AlertDialog dialog) {
        dialog.hide();
        dialog.dismiss();
        shown = false;
    }
}
