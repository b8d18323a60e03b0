/*
 * Keeps a tag from the class's simple name and formats messages prefixed with the current thread's
 * priority and name.
 */
package com.quadatia.andes.log;

import app.text.Strings;

public class Logger {
  public final String tag;

  public Logger(Class<?> clazz) {
    tag = clazz.getSimpleName();
  }

  public String format(String message, Object... params) {
    Thread thread = Thread.currentThread();
    // A thread named main at priority 5 gives the prefix "5/main", so output reads "[5/main] "
    // followed by the message.
    String prefix = thread.getPriority() + "/" + thread.getName();
    return Strings.format("[" + prefix + "] " + message, params);
  }

  public String message(Throwable throwable) {
    return format("%s: %s", throwable.getClass().getSimpleName(), throwable.getMessage());
  }
}
