package app.circuit;

import android.view.View;

import a.b.k.g;

/**
 * Click handler that hands its stored owner and action to DialogHelper.hideDialog.
 */
public class ActionClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final g action;

    public ActionClickListener(DialogHelper owner, g action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.hideDialog(owner, action);
    }
}
