/*
 * Lets a caller test whether a plug-in class is present before asking for its instance.
 */
package com.lormenia.common;

public interface IPluginLoader {
	boolean exists();

	IPayPlugin getInstance();
}
