// Stand-in for a purchase record of the billing client: the data and its signature.
package b.b.a.a.a;

public class e_2 {

    public final String a;
    public final String b;

    public e_2(String purchaseData, String signature) {
        this.a = purchaseData;
        this.b = signature;
    }
}
