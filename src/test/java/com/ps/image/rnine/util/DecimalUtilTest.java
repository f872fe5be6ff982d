/*
 * Checks that DecimalUtil.divideToString rounds half up to the given scale and throws on a zero
 * divisor.
 */
package com.ps.image.rnine.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecimalUtilTest {
    @Test
    public void divideRoundsHalfUpToTheScale() {
        // 2/3 = 0.666… gives 0.67; 1/8 = 0.125 gives 0.13, where half-even rounding would give
        // 0.12; 128/255 = 0.502 gives 0.5.
        assertEquals("0.67", DecimalUtil.divideToString(2, 3, 2));
        assertEquals("0.13", DecimalUtil.divideToString(1, 8, 2));
        assertEquals("0.5", DecimalUtil.divideToString(128, 255, 1));
    }

    @Test(expected = ArithmeticException.class)
    public void divideByZeroThrows() {
        DecimalUtil.divideToString(1, 0, 1);
    }
}
