package com.evtatec.iink;

/**
 * How a package is opened. The ordinal crosses to the engine.
 */
public enum PackageOpenOption
{
	/** Creates a new package; fails if a file is already there. */
	CREATE_NEW,
	/** Opens an existing package; fails if there is none. */
	EXISTING
}
