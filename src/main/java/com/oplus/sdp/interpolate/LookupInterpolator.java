package com.oplus.sdp.interpolate;

import android.view.animation.Interpolator;

import com.oplus.sdp.dispatch.EnumNames;

/**
 * 基于查找表的插值器抽象基类。
 * <p>
 * 在查找表相邻的两个值之间做线性插值。
 * </p>
 * 
 * @see android.view.animation.Interpolator 插值器接口
 */
public abstract class LookupInterpolator implements Interpolator {

    /**
     * 查找表数组，各值均匀分布在 [0, 1] 上。
     */
    public final float[] values;
    
    /**
     * 相邻查找表节点之间的步长，等于 1.0 / (values.length - 1)。
     */
    public final float step;

    /**
     * 构造查找表插值器。
     *
     * @param values 查找表数组
     */
    public LookupInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values. For example, five values give a step of 0.25.
        this.step = 1.0f / (values.length - 1);
    }

    /**
     * 获取指定输入值对应的插值结果。
     * 
     * @param x 输入值
     * @return x >= 1 时返回 1，x <= 0 时返回 0，否则返回查找表上的线性插值
     */
    @Override
    public final float getInterpolation(float x) {
        // Out-of-range inputs return the constants 0 and 1, not the first and last table entries.
        if (x >= 1.0f) {
            return 1.0f;
        }
        if (x <= 0) {
            return 0;
        }

        // 找到 x 落在哪两个节点之间
        final int position = Math.min(
            (int) (x * (values.length - 1)),
            values.length - 2);

        // 计算 x 在这两个节点之间的相对位置
        final float quantized = position * step;
        // With five values and x = 0.6, position is 2, quantized is 0.5 and weight is 0.4. The min
        // above caps position at length - 2 so position + 1 stays in bounds.
        final float weight = (x - quantized) / step;
        final float prevValue = values[position];
        final float nextValue = values[position + 1];

        // 进行线性插值
        return EnumNames.interpolate(nextValue, prevValue, weight, prevValue);
    }

}
