/*
 * Concrete BaseReporter subclass that adds no members of its own.
 */
package com.oplus.sdp.crash;

public final class CrashReportBase extends com.oplus.sdp.base.BaseReporter {
}
