package com.oplus.sdp.s9;

/**
 * The cloud config SDK's test-resource anchor: its class loader finds the "_test" hardcoded
 * configs (CloudConfigInnerHost.getHardcodeResource).
 */
public final class TestHardcodeAnchor {
}
