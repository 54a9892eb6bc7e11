/*
 * Asks the system clipboard service, through the route manager, to remove a primary-clip-changed
 * listener registered for a fixed package name, after the OS version check passes.
 */
package com.oplus.sdp.clipboard;

import android.os.Bundle;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.sdp.osversion.VersionChecker;
import com.oplus.sdp.route.RouteManager;
import com.oplusx.sysapi.utils.exception.UnSupportedOsVersionException;

public final class ClipboardUtils {

  public static void removeClipboardListener() throws UnSupportedOsVersionException {
    VersionChecker.checkOsVersion();
    final Bundle args = new Bundle();
    args.putString("packagename", "com.oplus.metis");

    final Response response = RouteManager
        .newCall(new Request(("android.content.ClipboardManager"), ("removePrimaryClipChangedListener"), args,
            null, null))
        .execute();

    // The bundle's result flag is read only when the response code is 1, so success is true only
    // when both hold.
    boolean success = response.getCode() == 1;
    if (success) {
      success = response.getBundle().getBoolean(("result"));
    }
  }

  public interface Marker {
  }
}
