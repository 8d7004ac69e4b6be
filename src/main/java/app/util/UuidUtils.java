/*
 * Generates a random UUID, logs it, and returns it without hyphens as 32 hex characters.
 */
package app.util;

import java.util.UUID;

import app.common.Logger;

public class UuidUtils {
    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        Logger.logDebug("uuid", uuid);
        return uuid.replace("-", "");
    }
}
