package app.gson;

/**
 * Receives the type argument, the JSON string and the error value.
 */
public interface JsonErrorHandler {
    void onError(c.i.a.c.a_2<?> type, String json, c.i.a.d.c_2 err);
}
