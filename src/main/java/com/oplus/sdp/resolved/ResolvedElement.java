package com.oplus.sdp.resolved;

import com.oplus.sdp.model.Element;

/**
 * An element whose value is at hand.
 */
public class ResolvedElement implements Element {
}
