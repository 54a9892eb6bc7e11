package com.google.android.material;

/**
 * Stands in for the R class that an Android build makes for Material from its resources. The
 * build cannot link Material's resources (they use aapt2-only tags; see README), so no ids exist
 * for them: each field is left 0, Android's "no resource", as a library R's non-final fields are
 * before the app build fills them. Holds only the names the app's code reads.
 */
public final class R {
    private R() {
    }

    public static final class string {
        public static int mtrl_picker_invalid_format;
        public static int mtrl_picker_invalid_format_example;
        public static int mtrl_picker_invalid_format_use;

        private string() {
        }
    }
}
