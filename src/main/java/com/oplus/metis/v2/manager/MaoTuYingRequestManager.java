package com.oplus.metis.v2.manager;

/**
 * Type registered for expression scripts under the name "MaoTuYingRequestManager".
 */
public final class MaoTuYingRequestManager {
}
