package versioning;

import android.os.Build;

/**
 * Stand-in for the OEM compat library's version info: the platform SDK level.
 */
public final class VersionInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
