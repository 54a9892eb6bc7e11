/*
 * Declares an empty final class with no fields or methods.
 */
package com.oplus.sdp.calendar3;

public final class EmptyCalendarStub {
}
