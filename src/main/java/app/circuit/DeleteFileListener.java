/*
 * Click handler that deletes a named file from a fixed folder under external storage, then drops
 * that name from the shared list and refreshes the adapter so the row disappears; the dialog is
 * hidden through the owner whether or not the delete succeeded.
 */
package app.circuit;

import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

public class DeleteFileListener implements View.OnClickListener {
        public final DialogHelper owner;
        public final String fileName;
        public final List files;
        public final CircuitListAdapter adapter;
        public final AlertDialog dialog;

        public DeleteFileListener(DialogHelper owner, String fileName, List files, CircuitListAdapter adapter, AlertDialog dialog) {
            this.owner = owner;
            this.fileName = fileName;
            this.files = files;
            this.adapter = adapter;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The path is built by plain concatenation, so fileName must be a bare name inside
            // that folder.
            File file = new File(Environment.getExternalStorageDirectory() + "/Documents/EasyLogicSimulator/" + fileName);
            // A file that is already absent counts as deleted, so its row is still removed.
            if (file.exists() && !file.delete()) {
                // A file that stays on disk keeps its row.
                DialogHelper.hideDialog(owner, dialog);
                return;
            }
            files.remove(fileName);
            adapter.notifyDataSetChanged();

            DialogHelper.hideDialog(owner, dialog);
        }
    }
