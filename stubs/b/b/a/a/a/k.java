// Stand-in for the billing client's purchase-signature check.
package b.b.a.a.a;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class k {

    public static class i {

        /** True only when the signature of the data verifies under the base64 RSA key. */
        public static boolean a(String productId, String key, String data, String signature) {
            try {
                PublicKey publicKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(publicKey);
                verifier.update(data.getBytes());
                return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
            } catch (Exception e) {
                return false;
            }
        }
    }
}
