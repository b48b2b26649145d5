/*
 * Supplies the rows of a list of saved circuit names, one row per string in the list, each with a
 * title and three buttons. Load starts the Mn activity and passes the row's name and the owner's
 * state as intent extras. Rename and delete each build a custom AlertDialog on the owner's dialog
 * helper. They then hand the list, this adapter and the dialog to listener classes that carry out
 * the action. The static DialogHelper.shown flag is checked and set first, so only one of these
 * dialogs can be opened at a time across all rows.
 */
package app.circuit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvaro.easylogicsimulator.HomeActivity;
import com.obvaro.easylogicsimulator.Mn;
import com.obvaro.easylogicsimulator.R;

import java.util.List;
import java.util.Objects;

public class CircuitListAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount and getView; the constructor stores the caller's reference,
     * and that same list is handed to the rename and delete listeners.
     */
    public List<String> circuitNames;
    public LayoutInflater inflater;
    /**
     * Layout inflated for each row; it must contain circuitTitle and the three circuit buttons
     * looked up in getView.
     */
    public int itemLayoutId;
    public HomeActivity owner;

    public CircuitListAdapter(Context context, List<String> items, int textViewResourceId, HomeActivity owner) {
        super();
        this.circuitNames = items;
        inflater = LayoutInflater.from(context);
        this.itemLayoutId = textViewResourceId;
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return circuitNames.size();
    }

    /**
     * Returns null here, and getItemId returns 0; each row's listeners work from the title text
     * read at click time, not from a position or id.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so each row gets its own freshly bound listeners.
        convertView = inflater.inflate(itemLayoutId, null);
        final TextView title = (TextView) convertView.findViewById(R.id.circuitTitle);
        title.setText(circuitNames.get(position));
        final ImageButton load = (ImageButton) convertView.findViewById(R.id.btnLoadCircuitLoad);
        final ImageButton rename = (ImageButton) convertView.findViewById(R.id.btnLoadCircuitRename);
        final ImageButton delete = (ImageButton) convertView.findViewById(R.id.btnLoadCircuitDelete);
        // The name is read from the title view when the button is clicked, so it is whatever text
        // the row shows at that moment.
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newAct = new Intent(owner.getApplicationContext(), Mn.class);
                newAct.putExtra("load", title.getText().toString());
                newAct.putExtra("state", owner.state);
                owner.startActivity(newAct);
            }
        });
        // Kept so the anonymous listeners below can pass the adapter itself; inside them, this
        // would refer to the listener.
        final CircuitListAdapter adapter = this;

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = title.getText().toString();
                DialogHelper dialogs = owner.dialogHelper;
                // only one dialog at a time
                if (!DialogHelper.shown) {
                    DialogHelper.shown = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.activity);
                    ViewGroup content = (ViewGroup) dialogs.activity.findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(dialogs.activity).inflate(R.layout.dialog_2, content, false);
                    builder.setView(dialogView);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textViewTitle2);
                    EditText nameField = (EditText) dialogView.findViewById(R.id.editTextContent2);
                    dialogView.findViewById(R.id.viewSeparator2);
                    Button okButton = (Button) dialogView.findViewById(R.id.btnOk2);
                    Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel2);
                    okButton.setText(R.string.ok);
                    cancelButton.setText(R.string.cancel);
                    dialogTitle.setText(R.string.rename);
                    AlertDialog dialog = builder.create();
                    // show the name without its extension
                    nameField.setText(fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
                    Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(4);
                    nameField.setSelectAllOnFocus(true);
                    // The confirm listener receives the original file name, the edited field, the
                    // shared list and this adapter, while cancel gets only the helper and the
                    // dialog.
                    okButton.setOnClickListener(new RenameListener(dialogs, nameField, fileName, circuitNames, adapter, dialog));
                    cancelButton.setOnClickListener(new ConfigDialogClickListener(dialogs, dialog));
                    dialog.show();
                    dialog.setOnDismissListener(new ConfigDialogDismissListener(dialogs));
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = title.getText().toString();
                DialogHelper dialogs = owner.dialogHelper;
                // only one dialog at a time
                if (!DialogHelper.shown) {
                    DialogHelper.shown = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(dialogs.activity);
                    ViewGroup content = (ViewGroup) dialogs.activity.findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(dialogs.activity).inflate(R.layout.dialog_1, content, false);
                    builder.setView(dialogView);
                    TextView dialogTitle = (TextView) dialogView.findViewById(R.id.textViewTitle);
                    TextView dialogContent = (TextView) dialogView.findViewById(R.id.textViewContent);
                    View separator = dialogView.findViewById(R.id.viewSeparator);
                    Button okButton = (Button) dialogView.findViewById(R.id.btnOk);
                    Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
                    okButton.setText(R.string.ok);
                    cancelButton.setText(R.string.cancel);
                    // The red separator is set only in this delete dialog; the rename dialog
                    // leaves its separator as inflated.
                    separator.setBackground(new ColorDrawable(Color.rgb(200, 10, 10)));
                    dialogTitle.setText(R.string.remove_forever_title);
                    dialogContent.setText(R.string.remove_cotntent);
                    AlertDialog dialog = builder.create();
                    // Only the confirm button is given the file name, the list and the adapter;
                    // cancel uses a separate listener holding just the helper and the dialog.
                    okButton.setOnClickListener(new DeleteFileListener(dialogs, fileName, circuitNames, adapter, dialog));
                    cancelButton.setOnClickListener(new ButtonClickListener(dialogs, dialog));
                    dialog.show();
                    dialog.setOnDismissListener(new DismissListener3(dialogs));
                }
            }
        });
        return convertView;

    }

}
