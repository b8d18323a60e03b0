/*
 * Maps an input to an output without declaring a checked exception.
 */
package app.mapper;

public interface ErrorDtoMapper<I, O> {

  O apply(I input);

}
