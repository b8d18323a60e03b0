package i.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Adds an OnBackPressedDispatcher getter on top of g.
 */
public interface c extends LifecycleOwner {

    OnBackPressedDispatcher b();
}
