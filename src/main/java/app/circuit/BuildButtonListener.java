package app.circuit;

import android.view.View;

/**
 * <p>
 *     Closes the dialog and resets the renderer.
 * </p>
 */
public class BuildButtonListener implements View.OnClickListener {
    /**
     * Dismisses the dialog, then resets the renderer; the reset runs after the dismiss.
     */
    public final DialogController host;
    public final a.b.k.g context;

    public BuildButtonListener(final DialogController host, a.b.k.g context) {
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
