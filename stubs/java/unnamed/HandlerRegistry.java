package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's message bus that WeakListenerForwarder registers with: handlers by
 * key, each event handed to every handler of its key.
 */
public class HandlerRegistry {
    public final Map<String, List<MessageHandler<Object>>> handlers = new HashMap<>();

    public synchronized void addHandler(String key, MessageHandler<Object> handler) {
        if (!handlers.containsKey(key)) {
            handlers.put(key, new ArrayList<MessageHandler<Object>>());
        }
        handlers.get(key).add(handler);
    }

    public synchronized void removeHandler(String key, MessageHandler<?> handler) {
        if (handlers.containsKey(key)) {
            handlers.get(key).remove(handler);
        }
    }

    public void dispatch(String key, Object object, Map<String, String> eventData) {
        List<MessageHandler<Object>> copy;
        synchronized (this) {
            copy = new ArrayList<>(handlers.containsKey(key) ? handlers.get(key) : new ArrayList<MessageHandler<Object>>());
        }
        for (MessageHandler<Object> handler : copy) {
            handler.handle(object, eventData);
        }
    }
}

interface MessageHandler<T> {
    void handle(T object, Map<String, String> eventData);
}

class AccessMarker {
}
