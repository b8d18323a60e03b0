package i.a;

import androidx.activity.OnBackPressedDispatcher;

import i.j.g;

/**
 * Adds an OnBackPressedDispatcher getter on top of g.
 */
public interface c extends g {

    OnBackPressedDispatcher b();
}
