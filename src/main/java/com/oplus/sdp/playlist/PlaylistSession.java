/*
 * Playlist session built from a Builder that supplies its name and a linked list of play items;
 * owner and handler are plain mutable fields the constructor leaves null.
 */
package com.oplus.sdp.playlist;

import com.oplus.sdp.coroutine.f0;
import com.oplus.sdp.playback.PlayItem;
import com.oplus.sdp.playback.SessionHandler;

import java.util.LinkedList;

public final class PlaylistSession {
    public final LinkedList<PlayItem> items;
    public final String name;
    public f0 owner;
    public SessionHandler handler;

    public PlaylistSession(Builder builder) {
        this.name = builder.name;
        // Assigns the builder's own list, so items later added through the builder also show up in
        // the session.
        this.items = builder.items;
    }

    public static final class Builder {
        public final LinkedList<PlayItem> items;
        public final String name;

        public Builder(String name) {
            this.name = name;
            this.items = new LinkedList<>();
        }
    }
}
