package com.oplus.sdp.intentservice;

import com.oplus.sdp.cardcallback.DisappearCardCallback;

/**
 * The intent service side of card disappearance: its listener receives each scene's list of
 * disappeared intents (DisappearCardCallback.getDisappearCardIntent).
 */
public final class DisappearCardService {
    private DisappearCardService() {
    }

    public interface Listener extends DisappearCardCallback.DisappearListener {
    }
}
