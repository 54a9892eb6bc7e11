/*
 * Forwards alarm content changes to the owning channel: each onChange re-reads the morning switch
 * and hands the value, which may be null, to the channel's listener.
 */
package com.oplus.metis.v2.thirdparty.alarmclock;

import android.database.ContentObserver;

import com.oplus.sdp.log2.SceneUtils;

public final class MorningSwitchObserver extends ContentObserver {
    public final AlarmClockProviderChannel channel;

    public MorningSwitchObserver(AlarmClockProviderChannel alarmClockProviderChannel) {
        // With no handler, onChange runs on the thread that delivers the notification.
        super(null);
        this.channel = alarmClockProviderChannel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        SceneUtils.queryMetisValue("AlarmClockProviderChannel", "AlarmClock MorningSwitch onChanged");
        super.onChange(selfChange);
        this.channel.listener.onSwitchChanged(AlarmClockProviderChannel.getMorningSwitch());
    }
}
