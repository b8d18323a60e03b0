/*
 * Listener type held by ListenerList, with a single no-argument completion method.
 */
package app.ui.observer.callback;

public interface Callback {


    /**
     * Evento generico
     */
    void onComplete();
}
