package com.oplus.utrace.lib;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the UTrace library's list of packages hosting the trace core service. No such
 * service exists off the OEM system, so the list is empty and the SDK never binds.
 */
public final class PackageNames {
    public static final List<String> CORE_APPS = Collections.emptyList();
}
