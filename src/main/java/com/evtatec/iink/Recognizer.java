package com.evtatec.iink;

import java.util.Objects;

/**
 * Recognizer interprets ink input.<br>
 * When notified of a result change through an IRecognizerListener, the client retrieves
 * recognition results by calling {@link #getResult(MimeType)}.
 */
public class Recognizer implements AutoCloseable {
  long nativeRef;

  private final Engine engine;

  private final ListenerList<IRecognizerListener> listeners;

  private final Configuration configuration;


  /* package private */ Recognizer(Engine engine, float xdpi, float ydpi, String partType) {
    this.engine = engine;
    nativeRef = NativeFunctions.createRecognizer(engine.nativeRef, xdpi, ydpi, partType, this);
    listeners = new ListenerList<>();
    // The configuration handle is read from the new recognizer, so nativeRef must be assigned
    // first.
    configuration = new Configuration(NativeFunctions.recognizerGetConfiguration(nativeRef));
  }

  private void checkNotClosed() {
    if (nativeRef == 0) {
      throw new IllegalStateException(this.getClass().getName() + " closed");
    }
  }

  /**
   * Adds a listener of Recognizer events.
   * Do not close the recognizer from within the add listener scope.
   * @param listener The listener object.
   * @throws IllegalStateException if closed
   */
  public final void addListener(IRecognizerListener listener) {
    checkNotClosed();
    listeners.add(listener);
  }

  /**
   * Removes the inked data from the Recognizer and clears pending tasks.
   * @throws IllegalStateException if closed.
   */
  public final void clear() {
    checkNotClosed();
    NativeFunctions.recognizerClear(nativeRef);
    keepAlive();
  }

  @Override
  public final void close() {
    if (nativeRef != 0) {
      // The configuration wraps a handle read from this recognizer, so it is closed first.
      configuration.close();
      long nativeRefToBeDeleted = nativeRef;
      // Zeroed before the handle is destroyed. Later calls then throw from checkNotClosed,
      // finalize() skips the handle, and a repeated close() does nothing.
      nativeRef = 0;
      NativeFunctions.destroyRecognizer(nativeRefToBeDeleted);
    }
    keepAlive();
  }

  @Override
  protected void finalize() throws Throwable {
    // Waits for any running keepAlive() before releasing the native object.
    synchronized (this) {
    }
    if (nativeRef != 0) {
      NativeFunctions.destroyRecognizer(nativeRef);
      nativeRef = 0;
    }
  }

  /**
   * Retrieves the recognizer configuration.
   * @throws IllegalStateException if closed.
   */
  public final Configuration getConfiguration() {
    checkNotClosed();
    // The same Configuration instance is returned each time; close() closes it along with the
    // recognizer.
    return configuration;
  }

  /**
   * Retrieves the Engine used to create the recognizer.
   */
  public final Engine getEngine() {
    // No closed check: this still returns the engine after close().
    return engine;
  }

  /**
   * Returns the recognition results.
   * @param mimeType Recognition format to be exported.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if mimeType is null.
   * @throws IllegalArgumentException if the mime type does not represent textual data.
   */
  public final String getResult(MimeType mimeType) {
    checkNotClosed();
    Objects.requireNonNull(mimeType, "Mime type required");
    // Results come back as a String, so non-textual mime types are rejected before the native
    // call.
    if (!mimeType.isTextual()) {
      throw new IllegalArgumentException("Needs textual output format");
    }
    String r = NativeFunctions.recognizerGetResult(nativeRef, mimeType.value());
    keepAlive();
    return r;
  }

  /**
   * Returns the scale on the X-axis that is used to simulate the DPI.
   * @throws IllegalStateException if closed.
   */
  public float getScaleX() {
    checkNotClosed();
    float r = NativeFunctions.recognizerGetScaleX(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Returns the scale on the Y-axis that is used to simulate the DPI.
   * @throws IllegalStateException if closed.
   */
  public float getScaleY() {
    checkNotClosed();
    float r = NativeFunctions.recognizerGetScaleY(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Retrieves the supported result mime types.
   * @throws IllegalStateException if  closed.
   */
  public final MimeType[] getSupportedResultMimeTypes() {
    checkNotClosed();
    int values[] = NativeFunctions.recognizerGetSupportedResultMimeTypes(nativeRef);
    MimeType[] r = new MimeType[values.length];
    for (int i = 0; i < r.length; i++) {
      // Each native int is mapped through MimeType.forValue; the result has one entry per value,
      // in the same order.
      r[i] = MimeType.forValue(values[i]);
    }
    keepAlive();
    return r;
  }

  /**
   * Detects whether the recognizer is closed
   * @return <code>true</code> if the recognizer is closed;
   * <code>false</code> otherwise.
   */
  public final boolean isClosed() {
    return nativeRef == 0;
  }

  /**
   * Detects whether background tasks are running.
   * @throws IllegalStateException if closed.
   */
  public final boolean isIdle() {
    checkNotClosed();
    boolean r = NativeFunctions.recognizerIsIdle(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Empty but synchronized. Each native call is followed by it, so this recognizer stays reachable
   * until the call returns. finalize() takes the same lock, so the handle cannot be destroyed
   * mid-call.
   */
  synchronized void keepAlive() {
    // Called to ensure that underlying native pointer stays alive.
  }

  final void onError(RecognizerError error, String message) {
    listeners.forEach((listener) -> {
      listener.onError(this, error, message);
    });
  }

  /**
   * Cancels an event sequence between pointer down and up.
   * @throws IllegalStateException if closed.
   */
  public final void pointerCancel() {
    // Discards the sequence started by pointerDown instead of finishing it with pointerUp.
    checkNotClosed();
    NativeFunctions.recognizerPointerCancel(nativeRef);
    keepAlive();
  }

  /**
   * Sends a new pointer down event to the recognizer.
   * @param x X-position of the event.
   * @param y Y-position of the event.
   * @param timestamp Timestamp of the event.
   * @param force Pressure applied to the input device.
   * @throws IllegalStateException if closed.
   */
  public final String pointerDown(float x, float y, long timestamp, float force) {
    checkNotClosed();
    String r = NativeFunctions.recognizerPointerDown(nativeRef, x, y, timestamp, force);
    keepAlive();
    return r;
  }

  /**
   * Sends a sequence of PointerEvent to the recognizer.
   * This method is an equivalent of pointerDown, pointerMove, and pointerUp calls.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if events is null.
   */
  public final void pointerEvents(PointerEvent[] events) {
    checkNotClosed();
    // A null array is rejected here; an empty one is passed on unchanged.
    Objects.requireNonNull(events, "Event array is required");
    NativeFunctions.recognizerPointerEvents(nativeRef, events);
    keepAlive();
  }

  /**
   * Sends a new pointer move event to the recognizer.
   * The event sequence must start with a down event.
   * @throws IllegalStateException if closed.
   */
  public final void pointerMove(float x, float y, long timestamp, float force) {
    checkNotClosed();
    // Only valid after pointerDown; pointerUp or pointerCancel ends the sequence.
    NativeFunctions.recognizerPointerMove(nativeRef, x, y, timestamp, force);
    keepAlive();
  }

  /**
   * Sends a new pointer up event to the recognizer.
   * The event sequence must start with a down event.
   * @throws IllegalStateException if  closed.
   */
  public final void pointerUp(float x, float y, long timestamp, float force) {
    checkNotClosed();
    NativeFunctions.recognizerPointerUp(nativeRef, x, y, timestamp, force);
    keepAlive();
  }

  /**
   * Removes a listener of Recognizer events.
   * @param listener The listener object.
   * @throws IllegalStateException if closed
   */
  public final void removeListener(IRecognizerListener listener) {
    checkNotClosed();
    listeners.remove(listener);
  }

  final void resultChanged(String jiix) {
    listeners.forEach((listener) -> {
      listener.resultChanged(this, jiix);
    });
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append(this.getClass().getSimpleName()).append(" ");
    // Never throws on a closed recognizer; it reports "closed" instead of using the released
    // handle.
    if (!isClosed()) {
      b.append(NativeFunctions.recognizerToString(nativeRef));
    } else {
      b.append("closed");
    }
    String r = b.toString();
    keepAlive();
    return r;
  }

  /**
   * Waits for all pending recognition tasks to terminate.
   * @throws IllegalStateException if closed.
   */
  public final void waitForIdle() {
    checkNotClosed();
    NativeFunctions.recognizerWaitForIdle(nativeRef);
    keepAlive();
  }
}
