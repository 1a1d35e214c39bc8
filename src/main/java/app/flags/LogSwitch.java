/*
 * Process-wide on/off flag, enabled at start, set and read statically.
 */
package app.flags;

public class LogSwitch {
  private static boolean enabled = true;

  public static void setEnabled(boolean enabled) {
    LogSwitch.enabled = enabled;
  }

  public static boolean getEnabled() {
    return enabled;
  }
}
