package com.evtatec.iink;

import com.evtatec.iink.graphics.Transform;

import java.util.EnumSet;
import java.util.Objects;

/**
 * OffscreenEditor enables user interaction with recognized data.
 * Implicit gestures can be detected on recognized content and handled by a callback listener.
 * Recognized data export and editing commands are available.
 */
public class OffscreenEditor implements AutoCloseable
{
  /**
   * Native handle; 0 means closed, and every checked method throws once it is 0.
   */
  long nativeRef;

  private final Engine engine;

  private ContentPart part;

  private final ListenerList<IOffscreenEditorListener> listeners;

  private final Configuration configuration;

  private IOffscreenGestureHandler gestureHandler;

  OffscreenEditor(Engine engine, float xdpi, float ydpi)
  {
    this.engine = engine;
    nativeRef = NativeFunctions.createOffscreenEditor(engine.nativeRef, xdpi, ydpi, this);
    part = null;
    listeners = new ListenerList<>();
    gestureHandler = null;
    // The configuration handle is read from the newly created editor, so nativeRef must be
    // assigned first.
    configuration = new Configuration(NativeFunctions.offscreenEditorGetConfiguration(nativeRef));
  }

  private void checkNotClosed()
  {
    if (nativeRef == 0)
    {
      throw new IllegalStateException(this.getClass().getName() + " closed");
    }
  }

  /**
   * Adds a listener of OffscreenEditor events.
   * Do not close the editor from within the add listener scope.
   * @param listener The listener object.
   * @throws IllegalStateException if closed
   */
  public final void addListener(IOffscreenEditorListener listener)
  {
    checkNotClosed();
    listeners.add(listener);
  }

  /**
   * Adds transient strokes.<br>
   * @param events An array of PointerEvent describing the strokes to add.
   * @param doProcess Indicates whether the OffscreenEditor should trigger recognition of the added strokes.
   * @return An array of string representing the stroke IDs provided by the editor in response to the operation.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if events is null.
   */
  public final String[] addStrokes(PointerEvent[] events, boolean doProcess)
  {
    checkNotClosed();
    Objects.requireNonNull(events, "Event array is required");
    String[] r = NativeFunctions.offscreenEditorAddStrokes(nativeRef, events, doProcess);
    keepAlive();
    return r;
  }

  /**
   * Clears the editor content.
   * @throws IllegalStateException if closed.
   */
  public final void clear()
  {
    checkNotClosed();
    NativeFunctions.offscreenEditorClear(nativeRef);
    keepAlive();
  }

  @Override
  public final void close()
  {
    if (nativeRef != 0)
    {
      // The configuration wraps a handle read from this editor, so it is closed before the editor.
      configuration.close();
      // The field is zeroed before the handle is destroyed. Later calls then fail in
      // checkNotClosed, finalize() does not destroy the same handle again, and a repeated close()
      // does nothing.
      long nativeRefToBeDeleted = nativeRef;
      nativeRef = 0;
      NativeFunctions.destroyOffscreenEditor(nativeRefToBeDeleted);
    }
    keepAlive();
  }

  final void contentChanged(String[] blockIds)
  {
    // Forwards the change to every registered listener, with this editor as the source.
    listeners.forEach(listener -> listener.contentChanged(this, blockIds));
  }

  /**
   * Deletes the specified data.<br>
   * @param ids Array of string representing each ID of the elements to be deleted. These can be stroke IDs or block IDs.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if ids is null.
   */
  public final void erase(String[] ids)
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    NativeFunctions.offscreenEditorErase(nativeRef, ids);
    keepAlive();
  }

  /**
   * @see #export_(String[], MimeType, ParameterSet)
   */
  public final String export_(String[] ids, MimeType mimeType)
    throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
    return export_(ids, mimeType, null);
  }

  /**
   * Exports recognition results of the specified elements in a textual format.
   * @param ids Array of string representing the identifiers of the elements to be exported.
   * @param mimeType One of the available textual formats.
   * @param paramSet An optional ParameterSet, may be <code>null</code>.
   * @throws NullPointerException            if ids or mimeType is null.
   * @throws IllegalArgumentException        if the mime type does not represent textual data.
   * @return string containing the export data.
   * @throws IllegalStateException if closed.
   */
  public final String export_(String[] ids, MimeType mimeType, ParameterSet paramSet)
    throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    Objects.requireNonNull(mimeType, "Mime type required");
    if (!mimeType.isTextual())
    {
      throw new IllegalArgumentException("Needs textual output format");
    }
    // A null paramSet is passed as handle 0. Non-textual mime types were rejected above, since the
    // result comes back as a String.
    String r = NativeFunctions.offscreenEditorDoExport(nativeRef, ids, mimeType.value(), paramSet == null ? 0 : paramSet.nativeRef);
    if(paramSet != null) {
      // Keeps the parameter set reachable so it cannot be finalized during the export.
      paramSet.keepAlive();
    }
    keepAlive();
    return r;
  }

  @Override
  protected void finalize() throws Throwable
  {
    // Waits for any running keepAlive() before releasing the native object.
    synchronized (this)
    {
    }
    if (nativeRef != 0)
    {
      NativeFunctions.destroyOffscreenEditor(nativeRef);
      nativeRef = 0;
    }
  }

  /**
   * Retrieves the editor configuration.
   * @throws IllegalStateException if closed.
   */
  public final Configuration getConfiguration()
  {
    checkNotClosed();
    // The same Configuration instance is returned each time; close() closes it along with the
    // editor.
    return configuration;
  }

  /**
   * Retrieves the Engine used to create the offscreen editor.
   */
  public final Engine getEngine()
  {
    // No closed check: this still returns the engine after close().
    return engine;
  }

  /**
   * The currently assigned ContentPart
   */
  public final ContentPart getPart()
  {
    // No closed check: this still returns the last assigned part after close().
    return part;
  }

  /**
   * Retrieves the root block identifier.
   * @throws IllegalStateException if closed.
   */
  public final String getRootBlockId()
  {
    checkNotClosed();
    String r = NativeFunctions.offscreenEditorGetRootBlockId(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Retrieves the scale on the X-axis that is used to simulate the DPI.
   * @throws IllegalStateException if closed.
   */
  public final float getScaleX()
  {
    checkNotClosed();
    float r = NativeFunctions.offscreenEditorGetScaleX(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Retrieves the scale on the Y-axis that is used to simulate the DPI.
   * @throws IllegalStateException if closed.
   */
  public final float getScaleY()
  {
    checkNotClosed();
    float r = NativeFunctions.offscreenEditorGetScaleY(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Retrieves the supported export mime types for specified identifiers.
   * @param ids Array of string representing the identifiers.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if ids is null.
   */
  public final MimeType[] getSupportedExportMimeTypes(String[] ids)
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    int values[] = NativeFunctions.offscreenEditorGetSupportedExportMimeTypes(nativeRef, ids);
    MimeType[] r = new MimeType[values.length];
    for (int i = 0; i < r.length; i++)
    {
      // Each native int is mapped through MimeType.forValue; the result has one entry per value,
      // in the same order.
      r[i] = MimeType.forValue(values[i]);
    }
    keepAlive();
    return r;
  }

  /**
   * Gives the transform authorization status for specified identifiers.<br>
   * The function returns TransformError.ALLOWED if all conditions are met. Otherwise, the function return at least one TransformError.
   * @param ids Array of string representing the identifiers.
   * @param transform See Transform.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if either ids or transform is null.
   */
  public final EnumSet<TransformError> getTransformStatus(String[] ids, Transform transform)
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    Objects.requireNonNull(transform, "Transform required");
    int status = NativeFunctions.offscreenEditorGetTransformStatus(nativeRef, ids, transform);
    EnumSet<TransformError> r = EnumSet.noneOf(TransformError.class);
    // A zero status has no error bit set and is reported as the single value ALLOWED.
    if (status == 0)
    {
      r.add(TransformError.ALLOWED);
    }
    else
    {
      for (TransformError error : TransformError.values())
      {
        // Bit n of the native status stands for the TransformError whose ordinal is n, and the
        // shift binds tighter than &. For example, 5 (binary 101) yields the errors with ordinals
        // 0 and 2. Only ordinals below 32 fit in the int mask.
        if ((1 << error.ordinal() & status) != 0)
        {
          r.add(error);
        }
      }
    }
    keepAlive();
    return r;
  }

  /**
   * Detects whether the offscreen editor is closed
   * @return <code>true</code> if the offscreen editor is closed;
   * <code>false</code> otherwise.
   */
  public final boolean isClosed()
  {
    return nativeRef == 0;
  }

  /**
   * Detects whether background tasks are running.
   * @throws IllegalStateException if closed.
   */
  public final boolean isIdle()
  {
    checkNotClosed();
    boolean r = NativeFunctions.offscreenEditorIsIdle(nativeRef);
    keepAlive();
    return r;
  }

  /**
   * Empty but synchronized. Calling it after each native call keeps this editor reachable until
   * that call returns. finalize() takes the same lock, so the native editor cannot be destroyed
   * while a call on it is still running.
   */
  synchronized void keepAlive()
  {

  }

  final void onError(String blockId, EditorError error, String message)
  {
    listeners.forEach((listener) -> {
      listener.onError(this, blockId, error, message);
    });
  }

  /**
   * Synchronized with setGestureHandler, so the handler cannot be swapped while a gesture callback
   * runs. The int returned is an OffscreenGestureAction ordinal, so reordering that enum changes
   * which action is taken. Without a handler the result is ADD_STROKE, and the stroke is kept as
   * written.
   */
  final synchronized int onInsert(String gestureStrokeId, String[] insertedBlockIds, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onInsert(this, gestureStrokeId, insertedBlockIds, impactedBlockIds).ordinal();
    }
    return r;
  }

  /**
   * Same contract as onInsert: the ADD_STROKE ordinal unless a handler picks another action.
   */
  final synchronized int onJoin(String gestureStrokeId, String[] blockIds, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onJoin(this, gestureStrokeId, blockIds, impactedBlockIds).ordinal();
    }
    return r;
  }

  /**
   * Same contract as onInsert; the handler sees only the impacted blocks.
   */
  final synchronized int onScratch(String gestureStrokeId, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onScratch(this, gestureStrokeId, impactedBlockIds).ordinal();
    }
    return r;
  }

  /**
   * Same contract as onInsert; the handler sees only the impacted blocks.
   */
  final synchronized int onStrikethrough(String gestureStrokeId, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onStrikethrough(this, gestureStrokeId, impactedBlockIds).ordinal();
    }
    return r;
  }

  /**
   * Same contract as onInsert; the handler sees only the impacted blocks.
   */
  final synchronized int onSurround(String gestureStrokeId, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onSurround(this, gestureStrokeId, impactedBlockIds).ordinal();
    }
    return r;
  }


  /**
   * Same contract as onInsert; the handler sees only the impacted blocks.
   */
  final synchronized int onUnderline(String gestureStrokeId, String[] impactedBlockIds)
  {
    int r = OffscreenGestureAction.ADD_STROKE.ordinal();
    IOffscreenGestureHandler handler = gestureHandler;
    if (handler != null)
    {
      r = handler.onUnderline(this, gestureStrokeId, impactedBlockIds).ordinal();
    }
    return r;
  }

  final void partChanged()
  {
    listeners.forEach((listener) -> {
      listener.partChanged(this);
    });
  }

  /**
   * Removes the gesture handler.
   * @throws IllegalStateException if closed.
   */
  public final void removeGestureHandler()
  {
    // Delegates to setGestureHandler, so it also throws when the editor is closed.
    setGestureHandler(null);
  }

  /**
   * Removes a listener of OffscreenEditor events.
   * @param listener The listener object.
   * @throws IllegalStateException if closed
   */
  public final void removeListener(IOffscreenEditorListener listener)
  {
    checkNotClosed();
    listeners.remove(listener);
  }

  /**
   * Replaces a set of strokes with new PointerEvent.
   *
   * @param ids   Array of string representing the element identifiers.
   * @param events New set of PointerEvent describing input strokes.
   * @return the replacement stroke ids
   * @throws IllegalStateException if closed.
   * @throws NullPointerException  if either array is null.
   */
  public final String[] replaceStrokes(final String[] ids, final PointerEvent[] events)
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    Objects.requireNonNull(events, "Event array is required");
    String[] r = NativeFunctions.offscreenEditorReplaceStrokes(nativeRef, ids, events);
    keepAlive();
    return r;
  }

  /**
   * Sets a custom handler of gestures.<br>
   * The handler returns the action to be executed for each detected gesture.
   * Without a handler, the gesture stroke is added as written.
   * @param gestureHandler Callback function.
   * @throws IllegalStateException if closed.
   */
  public final synchronized void setGestureHandler(IOffscreenGestureHandler gestureHandler)
  {
    checkNotClosed();
    this.gestureHandler = gestureHandler;
    keepAlive();
  }

  /**
   * Assigns the current ContentPart to be modified.
   * @param part The part to be edited, may be <code>null</code>.
   * @throws IllegalStateException if closed or if part is closed.
   */
  public final void setPart(ContentPart part)
  {
    checkNotClosed();
    if (part != null)
    {
      // A closed part is rejected before any field or native state changes.
      part.checkNotClosed();
    }
    // Identity comparison: assigning the same part again, including null twice, skips the native
    // call.
    if (part == this.part)
    {
      return;
    }
    this.part = part;
    // A null part is passed as handle 0.
    NativeFunctions.offscreenEditorSetPart(nativeRef, part == null ? 0 : part.nativeRef);
    if(part != null) {
      // Keeps the part reachable until the native call returns, as keepAlive() does for this
      // editor.
      part.keepAlive();
    }
    keepAlive();
  }

  /**
   * Performs an affine transform operation on specified identifiers.
   * @param ids Array of string representing the identifiers.
   * @param transform See Transform.
   * @throws IllegalStateException if closed.
   * @throws NullPointerException if either argument is null.
   */
  public final void transform(String[] ids, Transform transform)
  {
    checkNotClosed();
    Objects.requireNonNull(ids, "Item ids array is required");
    Objects.requireNonNull(transform, "Transform required");
    NativeFunctions.offscreenEditorTransform(nativeRef, ids, transform);
    keepAlive();
  }

  /**
   * Waits for all pending editor operations to terminate (e.g.: addStrokes, getSupportedExportMimeTypes, export_, etc.).<br>
   * This function is synchronous.
   * @throws IllegalStateException if closed.
   */
  public final void waitForIdle()
  {
    checkNotClosed();
    NativeFunctions.offscreenEditorWaitForIdle(nativeRef);
    keepAlive();
  }
}
