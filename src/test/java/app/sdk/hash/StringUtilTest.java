/*
 * Checks StringUtil's text helpers: full-width and half-width conversion both ways, removal of a
 * leading 852 from a phone number, and percent-encoding of non-ASCII text as UTF-8 bytes.
 */
package app.sdk.hash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {
    @Test
    public void fullWidthConversionsTurnEachCharacterIntoItsOtherForm() {
        assertEquals("Ab1!", StringUtil.fullWidthToHalfWidth("Ａｂ１！"));
        assertEquals("Ａｂ１！", StringUtil.halfWidthToFullWidth("Ab1!"));
    }

    @Test
    public void hongKongPrefixIsRemovedOnlyAtTheStart() {
        assertEquals("61852123", StringUtil.normalizePhone("85261852123"));
    }

    @Test
    public void repeatedCharactersAreReplacedPairByPair() {
        // Matches are taken left to right without overlap, so four a's hold two matches, not
        // three.
        assertEquals("bb", StringUtil.replaceAllOccurrences("aaaa", "aa", "b"));
    }

    @Test
    public void emojiIsPercentEncodedAsItsUtf8Bytes() {
        assertEquals("a%F0%9F%98%80", StringUtil.encodeNonAscii("a\uD83D\uDE00"));
    }
}
