package app.circuit;

import android.view.View;

/**
 * Click handler that only closes the given dialog through the controller.
 */
public class DismissClickListener implements View.OnClickListener {

    public final DialogController controller;
    public final a.b.k.g dialog;

    public DismissClickListener(DialogController controller, a.b.k.g dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogController.dismissDialog(controller, dialog);
    }
}
