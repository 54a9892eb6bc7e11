package com.oplus.metis.modules.datacollector.app.hiddenApp.base;

/**
 * Adapter for hidden apps that Koin holds as a singleton. It needs no context.
 */
public final class AppHideAdapter {
}
