package app.broadcast;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners of one kind of event. The list is copy-on-write, so a listener may be added
 * or removed while the others are being told.
 */
public class ListenerBroadcaster<L> {

  public final Collection<L> listeners = new CopyOnWriteArrayList<>();

}
