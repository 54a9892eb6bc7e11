/*
 * Declares the operations a scroller implementation must supply. They cover starting motion with
 * fling or startScroll, advancing with computeScrollOffset, and reading current and final
 * positions and velocity. They also cover tuning friction, duration and interpolator, and
 * reporting horizontal or vertical edges reached.
 */
package com.oplus.sdp.snap;

import android.view.animation.Interpolator;

public interface SnapScrollerCompat {
    void abortAnimation();

    boolean computeScrollOffset();

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    float getCurrVelocity();

    int getCurrX();

    int getCurrY();

    float getFriction();

    int getFinalX();

    int getFinalY();

    boolean isFinished();

    void notifyHorizontalEdgeReached(int startX, int finalX, int overX);

    void notifyVerticalEdgeReached(int startY, int finalY, int overY);

    void setDuration(int duration);

    void setFinalFriction(float friction);

    void setFriction(float friction);

    void setInterpolator(Interpolator interpolator);

    void startScroll(int startX, int startY, int dx, int dy, int duration);
}
