package app.circuit;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

/**
 * Listener for the rename confirm button
 */
public class RenameListener implements View.OnClickListener {

    // Constructor copies params into class fields
    public final DialogHelper host;
    public final EditText nameInput;
    public final String oldName;
    /**
     * Holds file names with the ".els" extension; its order is the list order shown by the
     * adapter.
     */
    public final List fileNames;
    public final CircuitListAdapter adapter;
    public final AlertDialog dialog;

    /**
     * Holds the dialog's input field, the selected file name, the shared name list and its
     * adapter, so the click can rename on disk and in the list together.
     */
    public RenameListener(DialogHelper host, EditText nameInput, String oldName, List fileNames, CircuitListAdapter adapter, AlertDialog dialog) {

        this.host = host;
        this.nameInput = nameInput;
        this.oldName = oldName;
        this.fileNames = fileNames;
        this.adapter = adapter;
        this.dialog = dialog;

    }

    /**
     * Rename the selected circuit
     *
     * @param v The confirm button
     */
    @Override
    public void onClick(View v) {

        // Leaves the file and the list untouched, and only hides the dialog, when the name is
        // unchanged, the input is empty (giving just ".els"), the old file is missing or the new
        // name already exists.
        int i;
        File oldFile;
        File newFile;
        String newName;

        // Add file extension to new filename
        newName = nameInput.getText().toString()+".els";

        // Check filenames valid and different
        if (!oldName.equals(newName) && !newName.equals(".els")) {

            // Get existing file
            oldFile = new File(Environment.getExternalStorageDirectory() + "/Documents/EasyLogicSimulator" + "/" + oldName);

            // Check file exists
            if (oldFile.exists()) {

                // Get new file
                newFile = new File(Environment.getExternalStorageDirectory() + "/Documents/EasyLogicSimulator" + "/" + newName);

                // Check for filename duplicate
                if (!newFile.exists()) {

                    // Rename file
                    if (!oldFile.renameTo(newFile)) {
                        // A rename that fails on disk leaves the list as it is
                        DialogHelper.hideDialog(host, dialog);
                        return;
                    }

                    // Get index in list
                    i = fileNames.indexOf(oldName);

                    // Remove old filename
                    fileNames.remove(oldName);

                    // Add new filename
                    fileNames.add(i, newName);

                    // Request new ListView
                    adapter.notifyDataSetChanged();

                }

            }

        }

        // Hide dialog
        DialogHelper.hideDialog(host, dialog);

    }

}
