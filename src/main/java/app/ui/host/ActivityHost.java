package app.ui.host;

/**
 * Marks the activity that hosts a panel.
 */
public interface ActivityHost {
}
