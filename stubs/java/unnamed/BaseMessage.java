package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the message runtime MessageConfig is built on: a shared immutable empty list,
 * mutable copies, default instances and a parser that holds the default instance.
 */
public abstract class BaseMessage<M extends BaseMessage<M, B>, B extends BaseMessage.BaseBuilder<M, B>> {
    public static final Map<Class<?>, Object> defaultInstanceMap = new HashMap<>();
    public static final BaseMessageList<Object> EMPTY_LIST = new BaseMessageList<>(false);

    @SuppressWarnings("unchecked")
    public static <E> MessageList<E> emptyProtobufList() {
        return (MessageList<E>) EMPTY_LIST;
    }

    public static <E> MessageList<E> mutableCopy(MessageList<E> list) {
        BaseMessageList<E> copy = new BaseMessageList<>(true);
        copy.addAll(list);
        return copy;
    }

    public static Object newMessageInfo(Object defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    public abstract Object dynamicMethod(int method, Object param0, Object param1);

    public static class BaseBuilder<M, B> {
        public final M instance;

        public BaseBuilder(M instance) {
            this.instance = instance;
        }
    }

    public static class DefaultParser<M> implements MessageParser<M> {
        public final M instance;

        public DefaultParser(M instance) {
            this.instance = instance;
        }
    }
}

interface MessageLike {
}

interface MessageParser<M> {
}

interface MessageList<E> extends java.util.List<E> {
}

/** A list that refuses add(E) unless it was made mutable. */
class BaseMessageList<E> extends ArrayList<E> implements MessageList<E> {
    public final boolean mutable;

    BaseMessageList(boolean mutable) {
        this.mutable = mutable;
    }

    @Override
    public boolean add(E e) {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
        return super.add(e);
    }
}

final class Bytes {
    public static final Bytes EMPTY = new Bytes(new byte[0]);
    public final byte[] data;

    Bytes(byte[] data) {
        this.data = data;
    }
}

enum KindType {
    FIRST(1), SECOND(2);
    public final int number;

    KindType(int number) {
        this.number = number;
    }

    public static NumberValidator verifier() {
        return key -> key == 1 || key == 2;
    }
}

enum ModeType {
    ;

    public static NumberValidator verifier() {
        return NonNullLookupPredicate.INSTANCE;
    }
}

final class MessageConfigSwitchMap {
    public static final int[] methodIndex = {1, 2, 3, 4, 5, 6, 7};
}
