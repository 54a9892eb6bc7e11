/*
 * Asks the wrapped progressBar to redraw on every Motion update and ignores the update's value, so
 * redrawing depends only on state changed elsewhere.
 */
package com.oplus.sdp.animation;

import com.oplus.sdp.motion.Motion;

public final class ProgressRepaintCallback implements Motion.UpdateListener {

	public final com.garberex.appcompat.progressbar.a progressBar;

	public ProgressRepaintCallback(com.garberex.appcompat.progressbar.a drawable) {
		this.progressBar = drawable;
	}

	@Override
	public final void onUpdate(float value) {
		this.progressBar.invalidateSelf();
	}
}
