// Stand-in for the details of a purchase of the billing client.
package b.b.a.a.a;

public class h {

    public final e_2 a;

    public h(e_2 purchase) {
        this.a = purchase;
    }
}
