package com.oplus.pantaconnect.agents;

/** Stand-in for the PantaConnect SDK's connection scheduling order. */
public enum ConnectScheduleStrategyType {
    FIFO
}
