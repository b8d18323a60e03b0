/*
 * Marker interface with no methods, implemented by MainThreadExecutor.
 */
package app.task.executor;

public interface TaskExecutor
{
}
