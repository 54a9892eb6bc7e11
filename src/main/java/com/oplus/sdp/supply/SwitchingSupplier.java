/*
 * Holds an id, a receiver and one argument, and on get forwards the receiver and argument to one
 * of two static methods, casting both to the types that method takes. id 0 calls
 * AccountClientsImpl.supplyFromFuture; any other id calls
 * LanConnectivityClientsImpl.getWithQosObserver.
 */
package com.oplus.sdp.supply;

import com.oplus.pantaconnect.sdk.connectionservice.account.AccountClientsImpl;
import com.oplus.pantaconnect.sdk.connectionservice.lan.IQosObserver;
import com.oplus.pantaconnect.sdk.connectionservice.lan.LanConnectivityClientsImpl;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/**
 * Supplier that runs one of two calls, chosen by {@code id}, on the stored arguments.
 */
public final class SwitchingSupplier implements Supplier {
  /**
   * 0 selects the account call; every other value, negative ones included, selects the LAN call.
   */
  public final int id;

  /**
   * Passed as the first argument of the chosen method, so its type must match what id selects.
   */
  public final Object owner;
  public final Object arg0;

  public SwitchingSupplier(int id, Object owner, Object arg0) {
    this.id = id;
    this.owner = owner;
    this.arg0 = arg0;
  }

  @Override
  public final Object get() {
    Object $result = null;
    switch (id) {
      case 0: {
        // A mismatched owner or arg0 type throws ClassCastException here, when get runs, not when
        // the supplier is built.
        $result = AccountClientsImpl.supplyFromFuture((AccountClientsImpl)(owner), (CompletableFuture)(arg0));
        return $result;
      }
      default: {
        $result = LanConnectivityClientsImpl.getWithQosObserver((LanConnectivityClientsImpl)(owner), (IQosObserver)(arg0));
        return $result;
      }
    }
  }
}
