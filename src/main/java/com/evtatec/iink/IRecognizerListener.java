package com.evtatec.iink;

/**
 * Hears of the events of a {@link Recognizer}.
 */
public interface IRecognizerListener
{
	/**
	 * Called when the recognition result changed.
	 *
	 * @param recognizer
	 * 		The recognizer.
	 * @param result
	 * 		The new result, in the JIIX format.
	 */
	void resultChanged(Recognizer recognizer, String result);

	/**
	 * Called when the recognizer met an error.
	 *
	 * @param recognizer
	 * 		The recognizer.
	 * @param error
	 * 		The error.
	 * @param message
	 * 		A description of the error.
	 */
	void onError(Recognizer recognizer, RecognizerError error, String message);
}
