package com.oplus.pantaconnect.sdk.connectionservice.lan;

/**
 * Stand-in for the PantaConnect SDK's LAN quality-of-service observer. Callers only pass it on.
 */
public interface IQosObserver {
}
