/*
 * Adds nothing to HostDeviceMapper; all behaviour is inherited unchanged.
 */
package com.oplus.sdp.dao2;

public final class ProfileDao extends HostDeviceMapper {
}
