package com.evtatec.iink;

/**
 * Hears of the changes made to a {@link Configuration}.
 */
public interface IConfigurationListener
{
	/**
	 * Called after each change of the configuration.
	 *
	 * @param configuration
	 * 		The configuration that changed.
	 */
	void configurationChanged(Configuration configuration);
}
