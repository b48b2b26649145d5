/*
 * Handles the confirm button of a name dialog by turning the typed text into a .els file name. If
 * no file of that name exists under Documents/EasyLogicSimulator, it saves the circuit's selection
 * under that name. If one does exist, it opens a replace confirmation whose OK button saves
 * through SaveClickListener. An empty field does nothing and leaves the dialog open; otherwise the
 * name dialog is dismissed through DialogController in both branches.
 */
package app.circuit;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvaro.easylogicsimulator.R;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final DialogController owner;
    public final EditText nameField;
    public final AlertDialog dialog;

    public RenameClickListener(DialogController owner, EditText nameField, AlertDialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameField.getText().toString();
        if (!name.isEmpty()) {
            // The extension is always appended: typing "adder" checks and saves "adder.els", and
            // typing "adder.els" gives "adder.els.els".
            name = name + ".els";
            File nFile = new File(Environment.getExternalStorageDirectory() + "/Documents/EasyLogicSimulator/" + name);
            if (!nFile.exists()) {
                Circuit circuit = owner.circuit;
                // The project name is set here, just before the save; the replace path hands the
                // name to SaveClickListener instead.
                circuit.projectName = name;
                circuit.selection.saveToFile(name);
            } else {
                // file already exists: ask before replacing it
                DialogController.dialogShowing = false;
                Circuit circuit = owner.circuit;
                // The static flag is left true while the replace dialog is up; the
                // DismissResetListener attached below receives the controller when that dialog
                // closes.
                DialogController.dialogShowing = true;
                // owner.dialog serves as the context and view root for the new dialog; it is a
                // different field from this.dialog, the name dialog being closed.
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.dialog);
                ViewGroup content = (ViewGroup) owner.dialog.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(owner.dialog).inflate(R.layout.dialog_1, content, false);
                builder.setView(dialogView);
                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
                TextView dialogContent = (TextView) dialogView.findViewById(R.id.textViewContent);
                View separator = dialogView.findViewById(R.id.viewSeparator);
                Button okButton = (Button) dialogView.findViewById(R.id.btnOk);
                Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
                okButton.setText(R.string.ok);
                cancelButton.setText(R.string.cancel);
                separator.setBackground(new ColorDrawable(Color.rgb(0, 115, 48)));
                dialogTitle.setText(R.string.replace_title);
                dialogContent.setText(R.string.replace_cotntent);
                AlertDialog replaceDialog = builder.create();
                okButton.setOnClickListener(new SaveClickListener(owner, circuit, name, replaceDialog));
                cancelButton.setOnClickListener(new DismissClickListener(owner, replaceDialog));
                replaceDialog.show();
                replaceDialog.setOnDismissListener(new DismissResetListener(owner));
            }
            // Runs after the replace dialog is shown, so the name dialog closes while the
            // confirmation stays open.
            DialogController.dismissDialog(owner, this.dialog);
        }
    }
}
