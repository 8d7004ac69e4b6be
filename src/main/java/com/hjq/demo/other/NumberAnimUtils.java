/*
 * Animates a TextView's text from one decimal number to another. On each frame of a 0-to-1
 * animator it interpolates the two values with BigDecimal.
 */
package com.hjq.demo.other;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 *    desc   : 数字滚动动画：文字从一个数逐步变到另一个数，保留目标值的小数位数
 */
public final class NumberAnimUtils {

    private NumberAnimUtils() {}

    public static void startNumberAnim(TextView view, String from, String to, long duration) {
        BigDecimal start;
        BigDecimal end;
        try {
            // trim accepts surrounding spaces. A null or non-numeric string throws a
            // RuntimeException, and the catch block turns that into a plain setText.
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (RuntimeException e) {
            // 不是数字时直接显示目标文字
            view.setText(to);
            return;
        }
        // The number of decimals follows the target, and a negative scale such as that of 1E+3 is
        // clamped to 0. For example, animating from 0 to 12.50 at fraction 0.5 gives 6.250, which
        // is rounded to 6.25.
        int scale = Math.max(end.scale(), 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            BigDecimal fraction = BigDecimal.valueOf(animation.getAnimatedFraction());
            view.setText(start.add(end.subtract(start).multiply(fraction))
                    .setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
        });
        animator.start();
    }
}
