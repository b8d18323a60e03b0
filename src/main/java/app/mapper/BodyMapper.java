/*
 * Maps an input to an output and may throw a checked E.
 */
package app.mapper;

public interface BodyMapper<I, O, E extends Throwable> {

  O apply(I input) throws E;

}
