/*
 * Builds one ClickProtectData from the given Context when constructed and exposes it through a
 * public, reassignable field.
 */
package com.oplus.sdp.clickprotect2;

import android.content.Context;

import com.oplus.contextaware.sort.algorithmprotect.data.ClickProtectData;

public final class ClickProtectHolder {
    public ClickProtectData clickProtectData;

    public ClickProtectHolder(Context context) {
        this.clickProtectData = new ClickProtectData(context);
    }
}
