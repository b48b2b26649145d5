// Stand-in for the billing client's cache of owned products, kept in memory and empty until
// something is put in it.
package b.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {

    public final Map<String, e_2> b = new HashMap<>();

    /** Reloads the cache: this stand-in keeps no copy elsewhere. */
    public void g() {}

    public void a(String productId, String purchaseData, String signature) {
        b.put(productId, new e_2(purchaseData, signature));
    }
}
