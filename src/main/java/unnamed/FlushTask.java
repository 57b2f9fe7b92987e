/*
 * Calls target.a with target's own b field whenever a() runs.
 */
package unnamed;

public final class FlushTask implements zw {
    public final Ot target;

    @Override
    public final void a() {
        target.a(target.b);
    }

    public FlushTask(Ot target) {
        this.target = target;
    }
}
