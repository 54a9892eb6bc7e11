package com.oplus.sdp.model;

/**
 * A package event of the data plan: its event value (for example 1 a package bought, 3 a
 * warning) and, as text, the event body that came with it.
 */
public class DataPlanEvent extends DeviceEvent<Integer> {
}
