/*
 * An unchecked Error subclass whose four constructors pass straight to Error, so throwing it needs
 * no throws clause.
 */
package com.lorvanex.flyingfighter;

public class UncaughtNoaGameException extends Error {

	public UncaughtNoaGameException() {
		super();
	}

	public UncaughtNoaGameException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public UncaughtNoaGameException(String detailMessage) {
		super(detailMessage);
	}

	public UncaughtNoaGameException(Throwable throwable) {
		super(throwable);
	}
	
	

}
