/*
 * Passes both strings from each a call straight on to target.e.a.
 */
package unnamed;

public final class ForwardingCallback implements Zk {
    public final tH target;

    public ForwardingCallback(tH target) {
        this.target = target;
    }

    @Override
    public final void a(String str, String str2) {
        this.target.e.a(str, str2);
    }
}
