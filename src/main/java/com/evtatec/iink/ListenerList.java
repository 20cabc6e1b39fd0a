package com.evtatec.iink;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one object. {@link #forEach(Consumer)} walks a snapshot, so a listener may add
 * or remove listeners, itself included, while it is being told.
 */
final class ListenerList<T>
{
	/**
	 * One step of {@link ListenerList#forEach(Consumer)}.
	 */
	interface Consumer<T>
	{
		void accept(T listener);
	}

	private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

	void add(T listener)
	{
		listeners.add(listener);
	}

	void remove(T listener)
	{
		listeners.remove(listener);
	}

	void forEach(Consumer<T> consumer)
	{
		for (T listener : listeners)
		{
			consumer.accept(listener);
		}
	}
}
