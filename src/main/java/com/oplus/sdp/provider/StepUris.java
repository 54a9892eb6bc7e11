package com.oplus.sdp.provider;

import android.net.Uri;

/**
 * The health service's step provider (com.oplus.healthservice.stepprovider): the day step table,
 * also watched for step changes, and the week view that starts on Monday.
 */
public final class StepUris {
    public static final String AUTHORITY = "com.oplus.healthservice.stepprovider";

    private StepUris() {
    }

    public static final class DayStepUris {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/day_statistic");

        private DayStepUris() {
        }
    }

    public static final class WeekStepUris {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/view_week_start_mon");

        private WeekStepUris() {
        }
    }
}
