/*
 * Message type holding a repeated list of byte strings, one byte value and two enum-backed ints. A
 * bit field records which optional fields were set. Static helpers change a message in place.
 * dynamicMethod answers framework requests, including new instances, builders, schema info, the
 * default instance and the parser, by mapping the request code through MessageConfigSwitchMap. A
 * shared default instance is created when the class loads and is registered in defaultInstanceMap.
 */
package unnamed;

public final class MessageConfig extends BaseMessage<MessageConfig, MessageConfig.Builder> implements MessageLike {
    public int bitField;
    public MessageList<Bytes> items;
    public Bytes value;
    public int mode;
    public int kind;
    public static volatile MessageParser<MessageConfig> parser;

    /**
     * Defaults are assigned without setting bitField bits, so a fresh message reports no optional
     * field as set.
     */
    public MessageConfig() {
        items = emptyProtobufList();
        value = Bytes.EMPTY;
        mode = 1;
        kind = 1;
    }


    /**
     * Rejects null items. The shared immutable list is copied to a mutable one before the first
     * add, so the default empty list is never modified.
     */
    public static void addItem(MessageConfig message, Bytes item) {
        if (item == null) {
            throw new NullPointerException();
        }
        if (!((BaseMessageList) message.items).mutable) {
            message.items = mutableCopy(message.items);
        }
        message.items.add(item);
    }


    public static void setValue(MessageConfig message, Bytes value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bit 1 marks value as set; setKind uses bit 4.
        message.bitField |= 1;
        message.value = value;
    }


    public static void setKind(MessageConfig message, KindType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message.bitField |= 4;
        // Only the enum's number is stored, so kind holds an int, not the KindType object.
        message.kind = value.number;
    }


    @Override
    public final Object dynamicMethod(int method, Object param0, Object param1) {
        // Request codes start at 1, hence method - 1 when indexing methodIndex; any index outside
        // cases 1 to 7 throws.
        switch (MessageConfigSwitchMap.methodIndex[method - 1]) {
            case 1:
                return new MessageConfig();
            case 2:
                return new Builder(null);
            case 3:
                // The ModeType and KindType verifiers are passed with the field entries so enum
                // values can be checked against each type.
                Object[] data = {
                        "",
                        "",
                        "",
                        "",
                        ModeType.verifier(),
                        "",
                        KindType.verifier()
                };
                return newMessageInfo(defaultInstance, "", data);
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on the volatile field ensures that only one DefaultParser
                // is created, even under concurrent first calls.
                MessageParser<MessageConfig> parser = MessageConfig.parser;
                if (parser == null) {
                    synchronized (MessageConfig.class) {
                        parser = MessageConfig.parser;
                        if (parser == null) {
                            parser = new BaseMessage.DefaultParser<>(defaultInstance);
                            MessageConfig.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final MessageConfig defaultInstance;

    static {
        MessageConfig instance = new MessageConfig();
        defaultInstance = instance;
        defaultInstanceMap.put(MessageConfig.class, instance);
    }


    /**
     * Both constructors start from defaultInstance, so every builder begins with default field
     * values.
     */
    public static final class Builder extends BaseMessage.BaseBuilder<MessageConfig, Builder> implements MessageLike {

        public Builder() {
            super(defaultInstance);
        }

        public Builder(MessageConfigSwitchMap marker) {
            super(defaultInstance);
        }
    }
}
