/*
 * Builds the header map for a gzip-compressed JSON request body, adding a Data-Key header whose
 * value comes from RSA-encrypting the given string with an embedded public key. It also supplies a
 * HashMap factory sized from an expected entry count.
 */
package app.util;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import app.device.CryptoUtils;

public class HeaderBuilder {
    /**
     * Counts below 3 get count + 1, and negatives throw; larger counts get count / 0.75 + 1, so 12
     * gives 17 and 12 entries stay under the default load factor; counts of 2^30 and above get
     * Integer.MAX_VALUE.
     */
    private static int capacityFor(int i) {
        if (i < 3) {
            checkNonNegative(i);
            return i + 1;
        } else if (i < 1073741824) {
            return (int) (i / 0.75f + 1.0f);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    private static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("expectedSize cannot be negative but was: " + i);
        }
    }

    /**
     * data must be non-null; its bytes come from the platform default charset before encryption.
     */
    public static Map<String, Object> buildHeaders(String data) {
        byte[] bytes = data.getBytes();

        PublicKey publicKey = CryptoUtils.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCuQue3tJHQi+wm0vDThx/YUgSE+IVlJ7K2aHtmzbflmZDP1ruVZlRxBvxzT2aw0savKRNOCc/brHqv2xEoMRRM39NFLuDvtshM0gA8pCfUypukml1dye6sDrUbMprndaAEgsPaSBQOOkzpHvLq3wsTr3jyDUUYn9oyokXmuCUT5wIDAQAB");
        String key = CryptoUtils.rsaEncrypt(bytes, publicKey);

        // Three entries are added; capacityFor(3) = (int)(3 / 0.75 + 1) = 5, so the map never
        // resizes.
        Map<String, Object> headers = newHashMap(3);
        headers.put(HEADER_CONTENT_TYPE, HEADER_VALUE_JSON);
        headers.put(HEADER_CONTENT_ENCODING, HEADER_VALUE_GZIP);

        // The encrypted value is prefixed with the character "0".
        headers.put(HEADER_DATA_KEY, "0" + key);

        return headers;
    }

    public static <K, V> Map<K, V> newHashMap(int expectedSize) {
        return new HashMap<>(capacityFor(expectedSize));
    }

    private static final String HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HEADER_DATA_KEY = "Data-Key";
    private static final String HEADER_VALUE_GZIP = "gzip";
    private static final String HEADER_VALUE_JSON = "application/json";
    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
}
