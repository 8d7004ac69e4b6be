/*
 * Holds per-request settings that UrlRequest reads only when the request actually runs: timeouts,
 * whether to go through the thread pool, whether to encrypt, and which body encoding to use. An
 * async request reads this same object later on a pool thread, so changing it after the call can
 * change the queued request.
 */
package app.http;

/**
 * 请求配置类
 * <p>
 * 封装 HTTP 请求的网络参数、签名、加密与编码策略，
 * 为上层调用提供统一的可配置控制入口。
 *
 */
public class RequestConfig {

    /** 连接超时时间（毫秒） */
    private int connectTimeout = 8000;

    /** 读取超时时间（毫秒） */
    private int readTimeout = 8000;

    /** 是否异步请求（走线程池执行） */
    private boolean async = false;

    /** 签名参数 */
    private String sign;

    /** 对称加密密钥（前 16 位与其余部分分别传给加密方法） */
    private String key;

    /** 原始请求体字节 */
    private byte[] body;

    /** 是否对请求参数进行加密 */
    private boolean encrypted;

    /** 是否使用原始编码方式 */
    private boolean useRawEncoding = false;

    /** 是否启用备选编码方式 */
    private boolean useAltEncoding = false;

    /** 获取连接超时时间（毫秒） */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** 获取读取超时时间（毫秒） */
    public int getReadTimeout() {
        return readTimeout;
    }

    /** 获取签名字符串内容 */
    public String getSign() {
        return sign;
    }

    /** 获取加密所需的对称密钥 */
    public String getKey() {
        // Used only when encrypted is set: UrlRequest passes characters 0 to 15 and the remainder
        // separately, so a null key or one shorter than 16 characters makes the request fail with
        // code 1007.
        return key;
    }

    /** 获取请求体的原始字节数组 */
    public byte[] getBody() {
        return body;
    }

    /** 是否为异步请求 */
    public boolean isAsync() {
        return async;
    }

    /** 是否启用请求参数加密 */
    public boolean isEncrypted() {
        return encrypted;
    }

    /** 是否使用原始编码方式 */
    public boolean isUseRawEncoding() {
        return useRawEncoding;
    }

    /** 是否启用备选编码方式 */
    public boolean isUseAltEncoding() {
        return useAltEncoding;
    }

    /** 设置是否异步执行 */
    public void setAsync(boolean async) {
        this.async = async;
    }

    /** 设置连接超时时间 */
    public void setConnectTimeout(int connectTimeout) {
        // Passed straight to URLConnection, where 0 means no timeout and a negative value throws,
        // which the request reports as error 1007.
        this.connectTimeout = connectTimeout;
    }

    /** 设置是否启用加密传输 */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /** 设置是否使用原始编码方式 */
    public void setUseRawEncoding(boolean useRawEncoding) {
        // When not encrypted, raw encoding wins over the JSON-array flag, which wins over alt
        // encoding; plain JSON is used when none applies.
        this.useRawEncoding = useRawEncoding;
    }

    /** 设置是否启用备选编码方式 */
    public void setUseAltEncoding(boolean useAltEncoding) {
        this.useAltEncoding = useAltEncoding;
    }

    /** 设置读取超时时间 */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /** 设置签名内容 */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /** 设置对称密钥 */
    public void setKey(String key) {
        this.key = key;
    }

    /** 设置请求体的原始字节数据 */
    public void setBody(byte[] body) {
        this.body = body;
    }
}
