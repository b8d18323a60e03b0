package app.core.common.value;

/**
 * An enum constant that is looked up by its value.
 */
public interface Valued<T> {

  T value();

}
