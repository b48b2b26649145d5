/*
 * Handles a click on a purchase button in a dialog. For a one-time product it asks the billing
 * processor for a buy bundle and reacts to its response code: 0 launches the returned buy intent
 * for a result, and 7 re-checks the cached owned items and refreshes the home screen. Other codes
 * and any exception are reported through the processor's error callback. Subscriptions skip all of
 * this, and the dialog is hidden in every case.
 */
package app.circuit;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.obvaro.easylogicsimulator.HomeActivity;

import java.util.UUID;
import androidx.appcompat.app.AlertDialog;

public class PurchaseClickListener implements View.OnClickListener {
    public final DialogHelper host;
    public final boolean subscription;
    public final b.b.a.a.a.c_2 billing;
    public final String productId;
    public final AlertDialog dialog;

    public PurchaseClickListener(DialogHelper host, boolean subscription, b.b.a.a.a.c_2 billing, String productId, AlertDialog dialog) {
        this.host = host;
        this.subscription = subscription;
        this.billing = billing;
        this.productId = productId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (!subscription) {
            b.b.a.a.a.c_2 processor = billing;
            Activity context = host.activity;
            String product = productId;

            // The purchase starts only when processor.c() is true and a product id is given.
            if (processor.c() && !TextUtils.isEmpty(product) && !TextUtils.isEmpty("inapp")) {
                try {
                    // The seed is "inapp:", then the product id, then a random UUID. It is passed
                    // to processor.b before the request and also sent as the request's last
                    // argument.
                    String purchaseSeed = "inapp:" + product;
                    purchaseSeed = purchaseSeed + ":" + UUID.randomUUID().toString();
                    processor.b(purchaseSeed);

                    Bundle buyIntentBundle = processor.b_4.a(3, processor.c, product, "inapp", purchaseSeed);

                    // A null bundle reports nothing and goes straight to hiding the dialog.
                    if (buyIntentBundle != null) {
                        int response = buyIntentBundle.getInt("RESPONSE_CODE");

                        switch (response) {
                            case 0:
                                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                                if (context != null && pendingIntent != null) {
                                    // 32459 is the request code that the activity's result
                                    // callback receives for this purchase.
                                    context.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                            32459,
                                            new Intent(),
                                            0, 0, 0);
                                } else {
                                    // Without an activity or a pending intent, error 103 is
                                    // reported instead.
                                    processor.a(103, null);
                                }
                                break;
                            case 7:
                                // item already owned: refresh the caches if it is not known yet
                                b.b.a.a.a.b_2 ownedItems = processor.e;
                                ownedItems.g();

                                if (!ownedItems.b.containsKey(product)) {
                                    ownedItems = processor.f;
                                    ownedItems.g();

                                    if (!ownedItems.b.containsKey(product)) {
                                        processor.d();
                                    }
                                }

                                // The purchase is looked up in processor.e. If
                                // processor.a(purchase) rejects it, error 104 is reported and the
                                // home screen is not refreshed.
                                b.b.a.a.a.h purchase = processor.a(product, processor.e);

                                if (!processor.a(purchase)) {
                                    Log.i("iabv3", "Invalid or tampered merchant id!");
                                    processor.a(104, null);
                                    break;
                                }

                                // The home screen's upgrade state is refreshed only when
                                // processor.g is set, through the handler stored there.
                                if (processor.g != null) {
                                    if (purchase == null) {
                                        purchase = processor.a(product, processor.f);
                                    }

                                    HomeActivity.refreshUpgrade(((HomeActivity.PurchaseHandler) processor.g).outer);
                                }
                                break;
                            default:
                                processor.a(101, null);
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the billing calls or from launching the intent is logged
                    // and reported as error 110, and the dialog is still hidden.
                    Log.e("iabv3", "Error in purchase", e);
                    processor.a(110, e);
                }
            }
        }

        DialogHelper.hideDialog(host, dialog);
    }
}
