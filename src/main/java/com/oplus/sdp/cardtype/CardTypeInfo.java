package com.oplus.sdp.cardtype;

/**
 * One card type (a channel such as "breeno-launcher") and the ad position type its card events
 * request ads for ("launch-breeno" or "assistant-breeno").
 */
public final class CardTypeInfo {
    public final String cardType;
    public final String adType;

    public CardTypeInfo(String cardType, String adType) {
        this.cardType = cardType;
        this.adType = adType;
    }

    @Override
    public String toString() {
        return "CardTypeInfo(cardType=" + cardType + ", adType=" + adType + ')';
    }
}
