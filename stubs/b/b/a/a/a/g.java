// Stand-in for an owned product of the billing client.
package b.b.a.a.a;

public class g {

    public final String a;

    public g(String productId) {
        this.a = productId;
    }
}
