/*
 * Click handler that keeps a DialogHelper and an AlertDialog and, on any click, passes both to
 * DialogHelper.hideDialog.
 */
package app.circuit;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ActionClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final AlertDialog action;

    public ActionClickListener(DialogHelper owner, AlertDialog action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.hideDialog(owner, action);
    }
}
