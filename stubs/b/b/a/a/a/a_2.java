// Stand-in for the store's billing service interface; nothing implements it here.
package b.b.a.a.a;

import android.os.Bundle;

public interface a_2 {

    Bundle a(int apiVersion, String packageName, String productId, String type, String payload);
}
