/*
 * Click handler that closes a dialog: every click, whatever view it comes from, passes the stored
 * helper and dialog to DialogHelper.hideDialog, which does the hiding.
 */
package app.circuit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ControllerClickListener implements View.OnClickListener {

    public final DialogHelper controller;

    public final AlertDialog dialog;

    public ControllerClickListener(final DialogHelper controller, final AlertDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
    	DialogHelper.hideDialog(controller, dialog);
    }
}
