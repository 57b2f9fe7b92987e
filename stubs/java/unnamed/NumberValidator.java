package unnamed;

/**
 * Stand-in for the message runtime's check of enum numbers, and the numbered values it looks up.
 */
public interface NumberValidator {
    boolean isValid(int key);
}

enum NumberedValue {
    UNKNOWN(0), FIRST(1), SECOND(2);
    public final int number;

    NumberedValue(int number) {
        this.number = number;
    }

    public static NumberedValue forNumber(int number) {
        for (NumberedValue value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
