/*
 * Records one showing of an app at a point in time, with visible and directClick flags that
 * callers set, and sorts newest first.
 */
package com.oplus.sdp.apprecommend;

import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.format.LogFormatter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;

public final class AppShowRecord implements Comparable {
    public String pkg;
    public LocalDateTime dateTime;
    public boolean visible;
    public boolean directClick;

    public AppShowRecord(String pkg, long timeMillis) {
        this.pkg = pkg;
        // Converts epoch milliseconds to local wall time in the device's current default zone, so
        // records made under different zones compare by local time, not by instant.
        this.dateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMillis), ZoneId.systemDefault());
    }

    // Newest records come first
    @Override
    public final int compareTo(Object obj) {
        AppShowRecord appShowRecord = (AppShowRecord) obj;
        // A record at 10:00 compared with one at 09:00 returns -1, which places the 10:00 record
        // first when sorted.
        return this.dateTime.isBefore(appShowRecord.dateTime) ? 1 : this.dateTime.isEqual(appShowRecord.dateTime) ? 0 : -1;
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("AppShow{");
        newStringBuilder.append("dateTime=");
        newStringBuilder.append(this.dateTime);
        newStringBuilder.append(", pkg='");
        ShortcutAppDiedObserver.appendParts(newStringBuilder, this.pkg, '\'', ", directClick=");
        return LogFormatter.appendBoolean(newStringBuilder, this.directClick, '}');
    }
}
