// Stand-in for the store's in-app billing client, which can't be had here. It never binds to a
// store: nothing is owned and every purchase attempt ends without a sale. Only the members the
// app calls are here.
package b.b.a.a.a;

import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.util.Log;

public class c_2 {

    /** The purchase callbacks; the app only hands one in. */
    public interface c_3 {}

    public final Context a;
    public final String c;
    public final String d;
    public final b_2 e = new b_2();
    public final b_2 f = new b_2();
    public final c_3 g;
    public ServiceConnection i;
    public a_2 b_4;

    /** Whether a billing service can be asked: this stand-in offers its (empty) answers. */
    public static boolean a(Context context) {
        // Always true in this stub, unlike the library, which checks that a billing service
        // exists.
        return true;
    }

    public c_2(Context context, String licenseKey, String merchantId, c_3 handler) {
        this.a = context;
        this.c = context.getPackageName();
        this.d = licenseKey;
        this.g = handler;
    }

    /** Bound to the store's service: never. */
    public boolean c() {
        return b_4 != null;
    }

    /** The prefix of this client's preference keys. */
    public String b() {
        return c + "_preferences";
    }

    private SharedPreferences preferences() {
        return a.getSharedPreferences(b(), Context.MODE_PRIVATE);
    }

    public String a(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    /** Keeps the payload of the purchase under way (null clears it). */
    public void b(String payload) {
        preferences().edit().putString(b() + ".purchase.last.v2_6", payload).apply();
    }

    public void a(int errorCode, Throwable error) {
        Log.e("iabv3", "billing error " + errorCode, error);
    }

    /** Reloads the owned products: with no store there are none. */
    public void d() {
        e.g();
        f.g();
    }

    /** The owned product of that id, or null. */
    public g a(String productId) {
        return e.b.containsKey(productId) ? new g(productId) : null;
    }

    public h a(String productId, b_2 cache) {
        e_2 purchase = cache.b.get(productId);
        return purchase == null ? null : new h(purchase);
    }

    /** Whether the purchase carries this client's merchant: only a purchase that exists. */
    public boolean a(h purchase) {
        return purchase != null;
    }
}
