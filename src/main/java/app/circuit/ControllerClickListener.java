package app.circuit;

import android.view.View;

import app.dialog.AppDialog;

/**
 * Closes the dialog through DialogHelper when the attached view is clicked.
 */
public class ControllerClickListener implements View.OnClickListener {

    public final DialogHelper controller;

    public final AppDialog dialog;

    public ControllerClickListener(final DialogHelper controller, final AppDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
    	// The listener's own controller and dialog are passed to the static helper.
    	DialogHelper.hideDialog(controller, dialog);
    }
}
