/*
 * Bridges a HandlerRegistry message to a delegate that expects a weakly held target, passing that
 * target in place of the incoming object.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakListenerForwarder<T> implements MessageHandler<Object> {
    public final HandlerRegistry owner;
    public final WeakReference<T> targetRef;
    public final String key;
    public final MessageHandler<T> delegate;

    public WeakListenerForwarder(HandlerRegistry owner, WeakReference targetRef, String key, MessageHandler delegate, AccessMarker unused) {
        this.owner = owner;
        this.targetRef = targetRef;
        this.key = key;
        this.delegate = delegate;
    }

    @Override
    public final void handle(Object object, Map<String, String> eventData) {
        T target = targetRef.get();
        if (target == null) {
            // Once the target has been collected, this forwarder unregisters itself under its key,
            // so no further messages reach it; the current message is dropped.
            owner.removeHandler(key, this);
            return;
        }
        delegate.handle(target, eventData);
    }
}
