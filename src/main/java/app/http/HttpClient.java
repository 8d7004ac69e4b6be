package app.http;

import java.util.Map;

/**
 * HTTP 客户端统一封装
 * <p>
 * 1) 支持同步/异步请求；
 * 2) 如果配置了异步模式，则走线程池执行，否则立即执行。
 */
public class HttpClient extends UrlRequest{


    /**
     * 构造函数
     *
     * @param url         请求地址
     */
    public HttpClient(String url) {
        super(url);
    }

    /**
     * 发送 GET 请求
     *
     * @param args        请求参数（键值对形式）
     * @param config      请求配置（含超时、加密等）
     * @param listener    回调接口（成功/失败）
     */
    public void get(Map<String, Object> args, RequestConfig config, RequestListener listener) {
        // With a null config, the connection keeps its own default timeouts and the body is sent
        // as plain JSON.
        getWithHeaders(args, null, config, listener);
    }

    /**
     * 发送 GET 请求（默认配置）
     *
     * @param args        请求参数（键值对形式）
     * @param listener    回调接口（成功/失败）
     */
    public void get(Map<String, Object> args, RequestListener listener) {
        getWithHeaders(args, null, null, listener);
    }

    /**
     * 发送带请求头控制的 GET 请求
     *
     * @param args        请求参数
     * @param headers     请求头参数
     * @param config      请求配置（含超时、加密等）
     * @param listener    回调接口（成功/失败）
     */
    public void getWithHeaders(Map<String, Object> args, Map<String, Object> headers, RequestConfig config, RequestListener listener) {
        // Only an explicit async config is handed to the thread pool. A null config or async=false
        // runs the whole request on the calling thread and blocks it until the listener has been
        // called.
        if (config != null && config.isAsync()) {
            enqueue(HttpMethod.GET.name(), args, headers, config, listener);
        } else {
            executeDirect(HttpMethod.GET.name(), args, headers, config, listener);
        }
    }

    /**
     * 发送 POST 请求
     *
     * @param args        请求参数
     * @param config      请求配置
     * @param listener    回调接口
     */
    public void post(Map<String, Object> args, RequestConfig config, RequestListener listener) {
        postWithHeaders(args, null, config, listener);
    }

    /**
     * 发送 POST 请求（默认配置）
     *
     * @param args        请求参数
     * @param listener    回调接口
     */
    public void post(Map<String, Object> args, RequestListener listener) {
        postWithHeaders(args, null, null, listener);
    }

    /**
     * 发送带请求头控制的 POST 请求
     *
     * @param args        请求参数
     * @param headers     请求头参数
     * @param config      请求配置
     * @param listener    回调接口
     */
    public void postWithHeaders(Map<String, Object> args,
                                Map<String, Object> headers,
                                RequestConfig config,
                                RequestListener listener) {
        // Same dispatch rule as getWithHeaders, with POST as the method.
        if (config != null && config.isAsync()) {
            enqueue(HttpMethod.POST.name(), args, headers, config, listener);
        } else {
            executeDirect(HttpMethod.POST.name(), args, headers, config, listener);
        }
    }

    /**
     * 发送自定义格式的 POST 请求
     *
     * @param args        请求参数
     * @param headers     请求头参数
     * @param config      请求配置
     * @param listener    回调接口
     * @param jsonArray   是否以 JSON 数组格式发送
     */
    public void postCustom(Map<String, Object> args,
                           Map<String, Object> headers,
                           RequestConfig config,
                           RequestListener listener,
                           boolean jsonArray) {
        // Always runs on the calling thread and ignores config.isAsync. jsonArray=true sends the
        // parameters as a JSON array unless the config enables encryption or raw encoding, which
        // take precedence.
        postChecked(args, headers, config, listener, jsonArray);
    }

}
