/*
 * Callback that takes one value and returns nothing.
 */
package com.quadatia.epic.function;

public interface EpicConsumer<T> {

  public abstract void accept(T t);
}
