package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's message bus that WeakListenerForwarder registers with: handlers by
 * key, which a forwarder can remove.
 */
public class HandlerRegistry {
    public final Map<String, List<MessageHandler<Object>>> handlers = new HashMap<>();

    public synchronized void removeHandler(String key, MessageHandler<?> handler) {
        if (handlers.containsKey(key)) {
            handlers.get(key).remove(handler);
        }
    }
}

interface MessageHandler<T> {
    void handle(T target, Map<String, String> eventData);
}

class AccessMarker {
}
