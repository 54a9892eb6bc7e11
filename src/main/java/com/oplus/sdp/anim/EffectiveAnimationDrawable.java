/*
 * Holds what an animation drawable needs to load its assets: a small cache built with size 2,
 * separate maps for images and fonts, a default font file extension, and an AssetManager taken
 * from the host view's Context.
 */
package com.oplus.sdp.anim;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.apache.jena.atlas.lib.cache.CacheSimple;
import com.oplus.sdp.cache2.EffectiveLogUtils;

import java.util.HashMap;

public final class EffectiveAnimationDrawable {

    public final CacheSimple lruCache;
    public final HashMap imageAssets;
    public final HashMap fontAssets;
    public final AssetManager assets;
    public String fileExtension;

    public EffectiveAnimationDrawable(Drawable.Callback callback) {
        this.lruCache = new CacheSimple(2);
        this.imageAssets = new HashMap();
        this.fontAssets = new HashMap();
        this.fileExtension = ".ttf";
        // The AssetManager can only be reached through a View's Context. For any other callback,
        // `assets` stays null and a message is logged, so code that reads `assets` must cope with
        // null.
        if (!(callback instanceof View)) {
            EffectiveLogUtils.logOnce("EffectiveAnimationDrawable must be inside of a view for images to work.");
            this.assets = null;
        } else {
            this.assets = ((View) callback).getContext().getAssets();
        }
    }
}
