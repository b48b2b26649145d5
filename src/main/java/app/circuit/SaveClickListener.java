package app.circuit;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

/**
 * Click handler for saving under a chosen name: it records the name on the circuit, saves through
 * circuit.selection and then dismisses the dialog.
 */
public class SaveClickListener implements View.OnClickListener {
    public final DialogController panel;
    public final Circuit circuit;
    public final String fileName;
    public final AlertDialog dialog;

    public SaveClickListener(DialogController panel, Circuit circuit, String fileName, AlertDialog dialog) {
        this.panel = panel;
        this.circuit = circuit;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The name is stored before the save is attempted, so it stays set even if saving fails.
        circuit.projectName = fileName;
        circuit.selection.saveToFile(fileName);
        DialogController.dismissDialog(panel, dialog);
    }
}
