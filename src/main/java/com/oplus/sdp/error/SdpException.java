/*
 * Carries no fields of its own, only the members it inherits from Throwable.
 */
package com.oplus.sdp.error;

public final class SdpException extends Throwable {
}
