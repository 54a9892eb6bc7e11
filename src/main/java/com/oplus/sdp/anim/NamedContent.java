package com.oplus.sdp.anim;

/**
 * A named piece of an animation's content (a layer, group or shape), found by its name when an
 * element path is resolved against the animation.
 */
public interface NamedContent {
    String getName();
}
