/*
 * Gson type token for deserialising ThirdPartyDataPushDTO payloads.
 */
package com.oplus.metis.v2.thirdparty.alipay

import com.google.gson.reflect.TypeToken

class OpushCompensateReceivedType : TypeToken<ThirdPartyDataPushDTO>() {
}
