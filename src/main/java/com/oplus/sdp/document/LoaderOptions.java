/*
 * Holds the options for DocumentLoader.load; contentTypes stays null until set.
 */
package com.oplus.sdp.document;

import java.util.Collection;

public final class LoaderOptions {
    public Collection<String> contentTypes = null;

    public LoaderOptions() {
    }
}
