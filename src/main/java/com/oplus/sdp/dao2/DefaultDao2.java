/*
 * Adds nothing to ServiceInstanceDao; as a final subclass it inherits all of that class's behavior
 * unchanged.
 */
package com.oplus.sdp.dao2;

public final class DefaultDao2 extends ServiceInstanceDao {
}
