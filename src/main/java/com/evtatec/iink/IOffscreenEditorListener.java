package com.evtatec.iink;

/**
 * Hears of the events of an {@link OffscreenEditor}.
 */
public interface IOffscreenEditorListener
{
	/**
	 * Called when the content of the editor's part changed.
	 *
	 * @param editor
	 * 		The editor.
	 * @param blockIds
	 * 		The identifiers of the changed blocks.
	 */
	void contentChanged(OffscreenEditor editor, String[] blockIds);

	/**
	 * Called when the editor met an error.
	 *
	 * @param editor
	 * 		The editor.
	 * @param blockId
	 * 		The identifier the error is about.
	 * @param error
	 * 		The error.
	 * @param message
	 * 		A description of the error.
	 */
	void onError(OffscreenEditor editor, String blockId, EditorError error, String message);

	/**
	 * Called when the editor's part changed.
	 *
	 * @param editor
	 * 		The editor.
	 */
	void partChanged(OffscreenEditor editor);
}
