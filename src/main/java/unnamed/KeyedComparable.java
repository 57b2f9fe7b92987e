/*
 * Comparable type that also yields a SortKey via sortKey().
 */
package unnamed;

public interface KeyedComparable<TKey> extends Comparable<TKey> {
    SortKey sortKey();
}
