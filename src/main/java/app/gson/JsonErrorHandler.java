/*
 * Single-method callback that takes a type token, a JSON string and a JSON token.
 */
package app.gson;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonErrorHandler {
    void onError(TypeToken<?> type, String json, JsonToken err);
}
