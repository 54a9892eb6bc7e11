package com.heytap.nearx.tangramconfig.api;

import com.oplus.sdp.xu.i;

public final class AreaCodeKt {

    public static final String areaUrl(AreaCode areaCode){
        i.i(areaCode,"<this>");
        return areaCode.host()+"/v5/sdk/%scheckUpdate";
    }
}
