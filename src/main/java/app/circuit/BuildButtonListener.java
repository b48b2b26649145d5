/*
 * Click handler for a dialog button: it closes the dialog through DialogController.dismissDialog
 * and then calls reset on the host circuit's renderer.
 */
package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * <p>
 *     Closes the dialog and resets the renderer.
 * </p>
 */
public class BuildButtonListener implements View.OnClickListener {
    public final DialogController host;
    public final AlertDialog context;

    public BuildButtonListener(final DialogController host, AlertDialog context) {
        super();
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick(View dummy) {
        DialogController.dismissDialog(host, context);
        host.circuit.renderer.reset();
    }
}
