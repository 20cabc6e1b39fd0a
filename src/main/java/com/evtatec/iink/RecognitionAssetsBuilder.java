/*
 * Wraps a native recognition assets builder handle. Compiling, storing and the error and
 * asset-type queries forward to native functions only while the handle is nonzero, and close or
 * finalize destroy the handle once. Each of these native calls is followed by keepAlive, which
 * keeps the object reachable until the call returns.
 */
package com.evtatec.iink;

import java.io.IOException;

public class RecognitionAssetsBuilder implements AutoCloseable {
  /**
   * Zero means closed, and checkNotClosed throws on zero.
   */
  long nativeRef;

  /* package private */ RecognitionAssetsBuilder(long nativeRef) {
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
      // The handle is copied and the field cleared before destroying, so a repeated close or a
      // later finalize sees zero and skips a second destroy.
      long nativeRefToBeDeleted = nativeRef;
      nativeRef = 0;
      NativeFunctions.destroyRecognitionAssetsBuilder(nativeRefToBeDeleted);
    }
    keepAlive();
  }

  public void compile(String resourcePath, String outputPath) throws IllegalArgumentException, RuntimeException {
    checkNotClosed();
    NativeFunctions.compile(nativeRef, resourcePath, outputPath);
    keepAlive();
  }

  @Override
  protected void finalize() throws Throwable {
    // Waits for any running keepAlive() before releasing the native object.
    synchronized (this) {
    }
    // The destroy here runs only if close was never called, since close leaves the handle at zero.
    if (nativeRef != 0) {
      NativeFunctions.destroyRecognitionAssetsBuilder(nativeRef);
      nativeRef = 0;
    }
  }

  public final String getCompilationErrors() {
    checkNotClosed();
    String r = NativeFunctions.getCompilationErrors(nativeRef);
    keepAlive();
    return r;
  }

  public final String[] getSupportedRecognitionAssetsTypes() {
    checkNotClosed();
    String[] r = NativeFunctions.getSupportedRecognitionAssetsTypes(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Called to ensure that underlying native pointer stays alive.
   */
  synchronized void keepAlive() {
  }

  /**
   * Detects whether the RecognitionAssetsBuilder is closed
   * @return <code>true</code> if the RecognitionAssetsBuilder is closed;
   * <code>false</code> otherwise.
   */
  public final boolean isClosed() {
    return nativeRef == 0;
  }

  public void store(String resourcePath) throws IOException {
    checkNotClosed();
    NativeFunctions.store(nativeRef, resourcePath);
    keepAlive();
  }
}
