/*
 * Declares an empty generic interface that carries only a type parameter.
 */
package unnamed;

public interface Marker<T> {
}
