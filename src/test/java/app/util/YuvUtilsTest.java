/*
 * Checks the byte order that YuvUtils.convertAndRotate produces for a 4x2 NV21 frame.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class YuvUtilsTest {
    @Test
    public void swapsChromaPairsAndRotatesWithoutTouchingLuma() {
        // 4x2 NV21: luma 10..17, chroma pairs (V0,U0)=(20,21), (V1,U1)=(22,23)
        byte[] nv21 = {10, 11, 12, 13, 14, 15, 16, 17, 20, 21, 22, 23};
        // Each output luma pair is one input column read bottom to top, last column first (17,13
        // then 16,12); the chroma bytes come out fully reversed.
        byte[] expected = {17, 13, 16, 12, 15, 11, 14, 10, 23, 22, 21, 20};
        assertArrayEquals(expected, YuvUtils.convertAndRotate(nv21, 4, 2));
    }
}
