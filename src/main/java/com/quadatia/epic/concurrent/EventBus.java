/*
 * Publish/subscribe channel: post hands each value to a DispatchTask on the bus's own
 * single-thread executor, and each subscriber registers a listener together with the executor it
 * should run on. Subscriptions are kept in a copy-on-write list, so they can be added or removed
 * while another thread iterates over them.
 */
package com.quadatia.epic.concurrent;

import app.lib.epic.concurrent.DispatchTask;

import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EventBus<E> {

  public final Executor executor;
  public final Collection<Subscription<E>> subscriptions;
  public volatile E value;

  public EventBus() {
    this(null);
  }

  public EventBus(E value) {
    // A single thread means posts are handled one at a time, in the order they were posted. It
    // ends after a minute without posts, so an idle bus holds no thread, and the next post starts
    // a new one.
    ThreadPoolExecutor service =
        new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    service.allowCoreThreadTimeOut(true);
    this.executor = service;
    this.subscriptions = new CopyOnWriteArrayList<>();
    this.value = value;
  }

  public void post(E value) {
    this.executor.execute(new DispatchTask(this, value));
  }

  /**
   * Duplicates are kept: subscribing the same pair twice adds two entries, and each unsubscribe
   * removes only one.
   */
  public final void subscribe(Executor executor, Listener<E> listener) {
    this.subscriptions.add(new Subscription<>(executor, listener));
  }

  public final void unsubscribe(Executor executor, Listener<E> listener) {
    this.subscriptions.remove(new Subscription<>(executor, listener));
  }

  public static interface Listener<E> {

    public void handle(E value);
  }

  public static class Subscription<E> {

    public final Executor executor;
    public final Listener<E> listener;

    public Subscription(Executor executor, Listener<E> listener) {
      this.executor = executor;
      this.listener = listener;
    }

    /**
     * Equality uses the executor's and the listener's own equals, so a new Subscription built in
     * unsubscribe matches the stored one only when it gets the same executor and listener.
     */
    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || Subscription.class != o.getClass()) return false;

      Subscription<?> that = (Subscription<?>) o;

      if (!this.executor.equals(that.executor)) return false;
      return this.listener.equals(that.listener);
    }

    @Override
    public int hashCode() {
      return Arrays.hashCode(new Object[] {this.executor, this.listener});
    }
  }
}
