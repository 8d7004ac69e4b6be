/*
 * Checks that Md5Util returns lowercase hexadecimal digests for known inputs, the empty string
 * included, and that md5Encode with a null or empty charset name gives the same digest as the
 * plain hash.
 */
package app.sdk.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilTest {
    @Test
    public void md5GivesLowerCaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Util.md5(""));
    }

    @Test
    public void md5EncodeWithoutCharsetHashesTheDefaultBytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Encode("abc", null));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Encode("abc", ""));
    }
}
