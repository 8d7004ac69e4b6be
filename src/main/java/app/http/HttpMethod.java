package app.http;

/**
 * HTTP 请求方法枚举
 * <p>
 * 定义统一的 HTTP 请求类型标识，用于在 URLConnection 中设置请求方法。
 * </p>
 */
public enum HttpMethod {

    /** GET 请求 */
    GET("GET"),

    /** POST 请求 */
    POST("POST");

    /**
     * Requests send name(), so constant names must be valid HTTP method tokens.
     */
    HttpMethod(String s) {
    }
}
