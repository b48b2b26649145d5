/*
 * Home screen that lists saved circuit files and offers a one-time premium purchase. onCreate
 * wires up the list adapter and a shared dialog helper. When c_2.a allows it, onCreate also
 * creates the billing client c_2. onResume rescans the external Documents/EasyLogicSimulator
 * folder for .els files and refreshes the upgrade button. The upgrade button and the About menu
 * item each build a custom AlertDialog guarded by the static DialogHelper.shown flag.
 * onActivityResult processes the purchase flow's result: it checks the signature, records the
 * purchase and refreshes the button. onDestroy unbinds the billing service connection.
 */
package com.obvaro.easylogicsimulator;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import b.b.a.a.a.k;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import b.b.a.a.a.b_2;
import b.b.a.a.a.c_2;
import b.b.a.a.a.e_2;
import app.circuit.ControllerClickListener;
import app.circuit.DialogDismissListener;
import app.circuit.DialogHelper;
import app.circuit.CircuitListAdapter;
import app.circuit.PurchaseClickListener;
import app.circuit.ActionClickListener;
import app.circuit.DismissListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    public ListView listView;
    public List<String> fileNames;
    public CircuitListAdapter adapter;
    public DialogHelper dialogHelper;
    public c_2 billing;
    /**
     * billing is only created when billingReady becomes true, so it is null otherwise.
     */
    public boolean pending, billingReady = false;
    public Button upgradeButton;
    /**
     * state is saved in the instance bundle under stateKey and passed to the editor as the "state"
     * extra. Only updateUpgradeButton changes it.
     */
    public String state = "", stateKey = "save_state";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        listView = (ListView) findViewById(R.id.listView);
        upgradeButton = (Button) findViewById(R.id.btnUpgrade);

        fileNames = new ArrayList<>();
        // The adapter holds the same fileNames list, so onResume clears and refills that list in
        // place and then notifies the adapter.
        adapter = new CircuitListAdapter(listView.getContext(), fileNames, R.layout.row_load_circuit, this);
        listView.setAdapter(adapter);

        dialogHelper = new DialogHelper(this);

        // If c_2.a(this) returns false, billingReady stays false and the upgrade button ignores
        // clicks.
        if (c_2.a(this)) {
            billingReady = true;
            billing = new c_2(this,
                    "YOUR_LICENSE_KEY",
                    "YOUR_MERCHANT_ID", new PurchaseHandler(this));
        }

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity activity = HomeActivity.this;
                if (activity.billingReady) {
                    DialogHelper helper = activity.dialogHelper;
                    c_2 billing = activity.billing;
                    // Premium status is read once, before the dialog opens, and handed to the OK
                    // listener together with the product id.
                    boolean premium = activity.isPremium();
                    // Only one dialog at a time
                    if (!DialogHelper.shown) {
                        // The flag is set before the dialog is built, so a second tap cannot stack
                        // another dialog. Because the flag is static, the About dialog is blocked
                        // while this one is open.
                        DialogHelper.shown = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                        ViewGroup root = (ViewGroup) helper.activity.findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(helper.activity).inflate(R.layout.dialog_1, root, false);
                        builder.setView(dialogView);
                        TextView title = (TextView) dialogView.findViewById(R.id.textViewTitle);
                        TextView content = (TextView) dialogView.findViewById(R.id.textViewContent);
                        View separator = dialogView.findViewById(R.id.viewSeparator);
                        Button okButton = (Button) dialogView.findViewById(R.id.btnOk);
                        Button cancelButton = (Button) dialogView.findViewById(R.id.btnCancel);
                        okButton.setText(R.string.continuee);
                        cancelButton.setText(R.string.cancel);
                        separator.setBackground(new ColorDrawable(Color.rgb(90, 90, 90)));
                        title.setText(R.string.one_time_purchase);
                        content.setText(R.string.premuim_info);
                        AlertDialog dialog = builder.create();
                        okButton.setOnClickListener(new PurchaseClickListener(helper, premium, billing, "premium_id", dialog));
                        cancelButton.setOnClickListener(new ActionClickListener(helper, dialog));
                        dialog.show();
                        dialog.setOnDismissListener(new DismissListener(helper));
                    }
                }
            }
        });
    }

    /**
     * Does nothing until billing is ready. It reloads the stored purchase data through bp2.g().
     * The button is hidden only when that data contains premium_id and isPremium returns false;
     * every other case shows it.
     */
    public final void updateUpgradeButton() {
        if (billingReady) {

            // state is reset on each call and changed again only in the branch that hides the
            // button.
            state = "masal";
            b_2 bp2 = billing.e;
            bp2.g();

            if (bp2.b.containsKey("premium_id")) {
                if (!HomeActivity.this.isPremium()) {
                    upgradeButton.setVisibility(View.GONE);
                    state = "mhani";
                } else {
                    upgradeButton.setVisibility(View.VISIBLE);
                }
            } else {
                upgradeButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the billing client's callbacks for this screen.
     */
    public static class PurchaseHandler implements c_2.c_3 {
        public final HomeActivity outer;

        public PurchaseHandler(HomeActivity outer) {
            this.outer = outer;
        }
    }

    /**
     * Called by onActivityResult after a verified purchase to refresh the button.
     */
    public static void refreshUpgrade(HomeActivity homeActivity) {
        homeActivity.updateUpgradeButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only state is preserved here, because onResume rebuilds the file list on every resume.
        outState.putString(stateKey, state);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is cleared first so repeated resumes do not duplicate entries.
        fileNames.clear();


        // This local shadows the state field and holds only the storage state string.
        String state = Environment.getExternalStorageState();
        // Storage mounted read-only still allows listing. "mounted_ro" passes through the second
        // check.
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(state)
                || "mounted_ro".equals(Environment.getExternalStorageState());

        String[] files = null;

        if (externalStorageAvailable) {
            File externalStorageDir = new File(Environment.getExternalStorageDirectory() +
                    "/Documents/EasyLogicSimulator");

            // File.list returns null when the folder is missing or unreadable, and the null check
            // below covers that case.
            files = externalStorageDir.list();
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // Only names ending in .els are kept: "adder.els" is listed, "adder.txt" is
                // skipped. The order is whatever list() returns.
                if (files[i].endsWith(".els"))
                    fileNames.add(files[i]);
            }
        }
        adapter.notifyDataSetChanged();

        updateUpgradeButton();
    }

    /**
     * Both lookups go through billing without a null check, so this must only be called when
     * billingReady is true.
     */
    public final boolean isPremium() {
        // Only the first product decides the result
        b.b.a.a.a.g details = billing.a("mozaiaf");
        billing.a("premium_id");
        return details != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        c_2 billing = this.billing;
        boolean handled = false;
        // Result of an in-app purchase flow
        if (requestCode == 32459) {
            // A null intent is only logged. handled then stays false, so the result falls through
            // to super.
            if (data == null) {
                Log.e("iabv3", "handleActivityResult: data is null!");
            } else {
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                Log.d("iabv3",
                        String.format("resultCode = %d, responseCode = %d", Integer.valueOf(resultCode),
                        Integer.valueOf(responseCode)));
                // -1 is Activity.RESULT_OK. Only that result together with response code 0 is
                // processed. Any other pair is reported to billing with the response code.
                if (resultCode == -1 && responseCode == 0) {
                    String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    try {
                        JSONObject purchase = new JSONObject(purchaseData);
                        String productId = purchase.getString("productId");
                        boolean verified = false;
                        try {
                            // If billing.d has no text the check is skipped; otherwise k.i.a
                            // decides. An exception thrown there leaves verified false.
                            if (TextUtils.isEmpty(billing.d) || k.i.a(productId, billing.d, purchaseData, dataSignature)) {
                                verified = true;
                            }
                        } catch (Exception e) {}
                        if (verified) {
                            String lastPurchase = billing.a(billing.b() + ".purchase.last.v2_6", (String) null);
                            // The type is "subs" when the last stored value starts with "subs" or
                            // the JSON has autoRenewing, and "inapp" otherwise. For example,
                            // {"productId":"premium_id"} with nothing stored gives "inapp", which
                            // is recorded in billing.e.
                            String purchaseType = !TextUtils.isEmpty(lastPurchase) && lastPurchase.startsWith("subs")
                                    || purchase.has("autoRenewing") ? "subs" : "inapp";
                            (purchaseType.equals("subs") ? billing.f : billing.e).a(productId, purchaseData, dataSignature);
                            // The button is refreshed only when billing.g is set.
                            if (billing.g != null) {
                                new b.b.a.a.a.h(new e_2(purchaseData, dataSignature));
                                refreshUpgrade(this);
                            }
                        } else {
                            Log.e("iabv3", "Public key signature doesn't match!");
                            // A signature mismatch is reported to billing with code 102, and any
                            // exception in this block with 110.
                            billing.a(102, null);
                        }
                    } catch (Exception e) {
                        Log.e("iabv3", "Error in handleActivityResult", e);
                        billing.a(110, e);
                    }
                    // Runs after every processed OK result, whether or not verification passed.
                    billing.b((String) null);
                } else {
                    billing.a(responseCode, null);
                }
                handled = true;
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_create) {
            // The editor receives the current state string as the "state" extra.
            Intent intent = new Intent(this, Mn.class);
            intent.putExtra("state", state);
            startActivity(intent);
        } else if (id == R.id.action_about) {
            DialogHelper helper = dialogHelper;
            // This uses the same one-at-a-time guard as the purchase dialog.
            if (!DialogHelper.shown) {
                DialogHelper.shown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                ViewGroup root = (ViewGroup) helper.activity.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(helper.activity).inflate(R.layout.about_dialog, root, false);
                builder.setView(dialogView);
                Button okButton = (Button) dialogView.findViewById(R.id.btnAboutOk);
                AlertDialog dialog = builder.create();
                okButton.setOnClickListener(new ControllerClickListener(helper, dialog));
                dialog.show();
                dialog.setOnDismissListener(new DialogDismissListener(helper));
            }
            return true;
        } else if (id == R.id.action_delete_purchase) {
            // This item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        c_2 billing = this.billing;
        // The connection is unbound only when the client exists and billing.c() returns true. A
        // failed unbind is logged and does not stop super.onDestroy.
        if (billing != null && billing.c()) {
            ServiceConnection connection = billing.i;
            if (connection != null) {
                try {
                    billing.a.unbindService(connection);
                } catch (Exception e) {
                    Log.e("iabv3", "Error in release", e);
                }
                // This is cleared after the unbind attempt, even when that attempt threw.
                billing.b_4 = null;
            }
        }

        super.onDestroy();
    }
}
