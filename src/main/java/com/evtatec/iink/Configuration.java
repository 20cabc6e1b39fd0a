package com.evtatec.iink;

/**
 * The configuration which provides various settings which control the behavior of the {@link Engine}.
 * <p>
 * No access or inheritance constraint, but users of this class are not expected to instantiate it directly. Only the {@link Engine} creates
 * {@code Configuration} instances.
 */
public class Configuration extends ParameterSet
{
	/**
	 * Created per instance; add and remove go through this list, and configurationChanged notifies
	 * every listener in it.
	 */
	private final ListenerList<IConfigurationListener> listeners = new ListenerList<>();

	Configuration(long nativeRef)
	{
		super(nativeRef);
		// Registers this wrapper with the native configuration so native-side changes can reach
		// configurationChanged.
		NativeFunctions.setConfigurationListener(nativeRef, this);
	}

	/**
	 * Adds the specified listener to receive configuration change events.
	 *
	 * @param listener
	 * 		The configuration listener to be added
	 *
	 * @throws IllegalStateException
	 * 		If this configuration has been closed
	 */
	public final void addListener(IConfigurationListener listener) {
		checkNotClosed();

		// Ensure configuration 'listeners' object has not been 'finalized'
		// object locking not necessary
		ListenerList<IConfigurationListener> listeners = this.listeners;
		if (listeners == null) {
			throw new IllegalStateException();
		}

		listeners.add(listener);
	}

	/**
	 * Package-private; passes this configuration itself to each listener. Does nothing, rather
	 * than throwing, when the list is null.
	 */
	final void configurationChanged()
	{
		ListenerList<IConfigurationListener> listeners = this.listeners;
		if (listeners != null)
		{
			listeners.forEach(new ListenerList.Consumer<IConfigurationListener>()
			{
				@Override
				public void accept(IConfigurationListener listener)
				{
					listener.configurationChanged(Configuration.this);
				}
			});
		}
	}

	/**
	 * Removes the specified listener from the set of configuration listeners.
	 *
	 * @param listener
	 * 		The configuration listener to be removed
	 *
	 * @throws IllegalStateException
	 * 		If this configuration has been closed
	 */
	public final void removeListener(IConfigurationListener listener) {
		checkNotClosed();

		// Ensure configuration 'listeners' object has not been 'finalized'
		// object locking not necessary
		ListenerList<IConfigurationListener> listeners = this.listeners;
		if (listeners == null) {
			throw new IllegalStateException();
		}

		listeners.remove(listener);
	}
}
