/*
 * A ListenerBroadcaster fixed to Callback listeners, with no behavior of its own.
 */
package app.ui.observer;

import app.broadcast.ListenerBroadcaster;
import app.ui.observer.callback.Callback;

public class ListenerList extends ListenerBroadcaster<Callback> {



    public ListenerList() {

    }
}
