package com.heytap.accessory.api;

import android.os.IInterface;

/**
 * Stand-in for the accessory framework's native discovery service interface
 * (IDiscoveryNativeService): the binder a discovery manager holds once bound.
 */
public interface IDiscoveryNativeService extends IInterface {
}
