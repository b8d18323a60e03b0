package app.lib.base.time;

public class TimeConstants {

  public static final int OFFSET = 0;

}
