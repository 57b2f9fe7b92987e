/*
 * Accepts an int key exactly when NumberedValue.forNumber maps it to a non-null value.
 */
package unnamed;

public final class NonNullLookupPredicate implements NumberValidator {
    public static final NumberValidator INSTANCE = new NonNullLookupPredicate();

    @Override
    public final boolean isValid(int key) {
        return NumberedValue.forNumber(key) != null;
    }
}
