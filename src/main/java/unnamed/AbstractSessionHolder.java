/*
 * Abstract StateHolder whose subclasses must supply their current SessionState.
 */
package unnamed;

public abstract class AbstractSessionHolder extends StateHolder {

  public abstract SessionState getSessionState();
}
