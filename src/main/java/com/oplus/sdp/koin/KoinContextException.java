/*
 * Signals an unresolvable Context; as a plain Throwable, catch blocks for Exception miss it.
 */
package com.oplus.sdp.koin;

public final class KoinContextException extends Throwable {

	public KoinContextException() {
		super("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
	}
}
