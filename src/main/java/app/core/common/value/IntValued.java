package app.core.common.value;

/**
 * An enum constant that is looked up by its int value.
 */
public interface IntValued {

  int value();

}
