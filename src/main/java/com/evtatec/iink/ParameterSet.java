package com.evtatec.iink;

/**
 * The ParameterSet is used to set, modify or retrieve configuration parameters.
 * Filling a parameter set can be done:
 * <ul>
 * <li>from a JSON string using {@link #inject(String)}</li>
 * <li>by setting individual parameters using {@link #setBoolean(String, Boolean)},
 * {@link #setNumber(String, Number)}, {@link #setString(String, String)},
 * {@link #setStringArray(String, String[])} and {@link #getSection(String)} or retrieving
 * sub-parameter sets</li>
 * </ul>
 */
public class ParameterSet implements AutoCloseable
{
  long nativeRef;

  /**
   * Takes ownership of the handle: close(), or failing that finalize(), destroys it.
   */
  ParameterSet(long nativeRef) {
    this.nativeRef = nativeRef;
  }

  protected final void checkNotClosed() {
    if (nativeRef == 0) {
      throw new IllegalStateException(this.getClass().getName() + " closed");
    }
  }


  @Override
  public final void close() {
    if (nativeRef != 0) {
      long nativeRefToBeDeleted = nativeRef;
      // Zeroed before the handle is destroyed, so later calls throw from checkNotClosed and
      // finalize() skips it. A repeated close() is a no-op.
      nativeRef = 0;
      NativeFunctions.destroyParameterSet(nativeRefToBeDeleted);
    }
    keepAlive();
  }

  @Override
  protected void finalize() throws Throwable {
    // Waits for any running keepAlive() before releasing the native object.
    synchronized (this)
    {
    }
    if (nativeRef != 0) {
      NativeFunctions.destroyParameterSet(nativeRef);
      nativeRef = 0;
    }
  }

  /**
   * Gets a boolean parameter.
   * @throws IllegalStateException if closed.
   */
  public final Boolean getBoolean(String key) {
    checkNotClosed();
    Boolean r = NativeFunctions.getBoolean(nativeRef, key);
    keepAlive();
    return r;
  }

  /**
   * Gets a boolean parameter, with a default value.
   * @throws IllegalStateException if closed.
   * @see #getBoolean(String)
   */
  public final Boolean getBoolean(String key, boolean defaultValue) {
    checkNotClosed();
    Boolean r = NativeFunctions.getBoolean2(nativeRef, key, defaultValue);
    keepAlive();
    return r;
  }

  /**
   * Gets a number parameter.
   * @throws IllegalStateException if closed.
   */
  public final Number getNumber(String key) {
    checkNotClosed();
    Double r = NativeFunctions.getNumber(nativeRef, key);
    keepAlive();
    return r;
  }

  /**
   * Gets a number parameter, with a default value.
   * @throws IllegalStateException if closed.
   * @see #getNumber(String)
   */
  public final Number getNumber(String key, Number defaultValue) {
    checkNotClosed();
    // defaultValue must not be null. It is converted to double, so integers above 2^53 lose
    // precision; for example, 2^53 + 1 becomes 2^53.
    Double r = NativeFunctions.getNumber2(nativeRef, key, defaultValue.doubleValue());
    keepAlive();
    return r;
  }

  /**
   * Gets parameter sub-sets.
   *
   * @param key Key representing the path pointing to the ParameterSet you want.
   * @throws IllegalStateException if closed.
   */
  public final ParameterSet getSection(String key) {
    checkNotClosed();
    // The returned section wraps its own handle and has its own close(). Closing it leaves this
    // set open, and closing this set does not zero the section's handle.
    ParameterSet r = new ParameterSet(NativeFunctions.getSection(nativeRef, key));
    keepAlive();
    return r;
  }

  /**
   * Gets a string parameter.
   * @throws IllegalStateException if closed.
   */
  public final String getString(String key) {
    checkNotClosed();
    String r = NativeFunctions.getString(nativeRef, key);
    keepAlive();
    return r;
  }

  /**
   * Gets a string parameter, with a default value.
   * @throws IllegalStateException if closed.
   * @see #getString(String)
   */
  public final String getString(String key, String defaultValue) {
    checkNotClosed();
    String r = NativeFunctions.getString2(nativeRef, key, defaultValue);
    keepAlive();
    return r;
  }

  /**
   * Gets a string array parameter.
   * @throws IllegalStateException if closed.
   */
  public final String[] getStringArray(String key) {
    checkNotClosed();
    String[] r = NativeFunctions.getStringArray(nativeRef, key);
    keepAlive();
    return r;
  }

  /**
   * Gets a string array parameter, with a default value.
   * @throws IllegalStateException if closed.
   * @see #getStringArray(String)
   */
  public final String[] getStringArray(String key, String[] defaultValue) {
    checkNotClosed();
    String[] r = NativeFunctions.getStringArray2(nativeRef, key, defaultValue);
    keepAlive();
    return r;

  }

  /**
   * Sets parameters using a JSON string.
   * @param json A string following the JSON standard that contains multiple parameters.
   * @throws IllegalStateException if closed.
   */
  public final void inject(String json) {
    checkNotClosed();
    NativeFunctions.injectJson(nativeRef, json);
    keepAlive();
  }

  /**
   * Detects whether the ParameterSet is closed.
   * @return <code>true</code> if the ParameterSet is closed; <code>false</code> otherwise.
   */
  public final boolean isClosed() {
    return nativeRef == 0;
  }

  /**
   * Empty but synchronized. Each native call is followed by it, so this set stays reachable until
   * the call returns. finalize() takes the same lock before destroying the handle.
   */
  synchronized void keepAlive() {
    // Called to ensure that underlying native pointer stays alive.
  }

  /**
   * Sets a boolean parameter.
   * @param key The key of the parameter to be set.
   * @param value The set parameter.
   * @throws IllegalStateException if closed.
   */
  public final void setBoolean(String key, Boolean value) {
    checkNotClosed();
    NativeFunctions.setBoolean(nativeRef, key, value);
    keepAlive();
  }

  /**
   * Sets a number parameter.
   * @param key The key of the parameter to be set.
   * @param number The set parameter.
   * @throws IllegalStateException if closed.
   */
  public final void setNumber(String key, Number number) {
    checkNotClosed();
    // number must not be null. Only its double value is stored, so a long 9007199254740993 is
    // stored as 9007199254740992.
    NativeFunctions.setNumber(nativeRef, key, number.doubleValue());
    keepAlive();
  }

  /**
   * Sets a String parameter.
   * @param key The key of the parameter to be set.
   * @param str The set parameter.
   * @throws IllegalStateException if closed.
   */
  public final void setString(String key, String str) {
    checkNotClosed();
    NativeFunctions.setString(nativeRef, key, str);
    keepAlive();
  }

  /**
   * Sets a String array parameter.
   * @param key The key of the parameter to be set.
   * @param array The set parameter.
   * @throws IllegalStateException if closed.
   */
  public final void setStringArray(String key, String[] array) {
    checkNotClosed();
    NativeFunctions.setStringArray(nativeRef, key, array);
    keepAlive();
  }
}
