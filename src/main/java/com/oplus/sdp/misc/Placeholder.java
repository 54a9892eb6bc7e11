/*
 * Empty final class with no fields or methods; nothing here runs.
 */
package com.oplus.sdp.misc;

public final class Placeholder {}
