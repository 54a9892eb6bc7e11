package com.oplus.os;

/**
 * Stand-in for the OEM framework's build info. Not an OEM system: the OS version is 0 and the
 * release name empty.
 */
public class OplusBuild {
    public static class VERSION {
        public static final String RELEASE = "";
    }

    public static int getOplusOSVERSION() {
        return 0;
    }
}
