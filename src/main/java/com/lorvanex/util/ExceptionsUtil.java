/*
 * Helpers that throw plain Exceptions for common failure cases. Because THROW_EXCEPTIONS is the
 * constant true, each helper always throws, and throwDebugException first logs the message through
 * Log.printDebugMsg.
 */
package com.lorvanex.util;

import com.lorvanex.j2se.Log;

public class ExceptionsUtil {
	public static final boolean THROW_EXCEPTIONS = true;

	/**
	 * Throws in every case, without checking THROW_EXCEPTIONS.
	 */
	public static void cannotBeNull(String message) throws Exception {
		throw new Exception(message);
	}
	
	public static void throwDebugException(String message) throws Exception {
		if (THROW_EXCEPTIONS) {
			Log.printDebugMsg("Exception Message: " + message);
			throw new Exception(message);
		}
	}
	
	public static void methodAreadyCalledException(String invalidReason) throws Exception {
		if (THROW_EXCEPTIONS) {
			throw new Exception(invalidReason);
		}
	}
	
	public static void notImplementedException(String invalidReason) throws Exception {
		if (THROW_EXCEPTIONS) {
			throw new Exception(invalidReason);
		}
	}
	
	public static void shouldNotBeHereException(String invalidReason) throws Exception {
		if (THROW_EXCEPTIONS) {
			throw new Exception(invalidReason);
		}
	}
}
