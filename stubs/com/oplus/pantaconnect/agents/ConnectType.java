package com.oplus.pantaconnect.agents;

/**
 * Stand-in for the PantaConnect SDK's connect type on the wire (the number of a ConnectionType).
 */
public enum ConnectType {
    UNKNOWN(0), BLE(1), BR_EDR(2), P2P(3), WLAN(4);

    private final int number;

    ConnectType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /** Null for a number no constant has. */
    public static ConnectType forNumber(int number) {
        for (ConnectType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
