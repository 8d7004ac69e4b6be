/*
 * Sends one HTTP or HTTPS request to a fixed URL and reports the outcome through a
 * RequestListener. executeDirect, enqueue and postChecked each check that url is not empty and
 * then reach executeRequest, which opens the connection, writes a body encoded per RequestConfig
 * and hands the connection to handleResponse. A 2xx reply becomes onSuccess with the body as UTF-8
 * text, any other status becomes onError with that status, and exceptions become onError with code
 * 1007. The listener runs on the thread doing the work: the caller's for executeDirect and
 * postChecked, a pool thread for enqueue.
 */
package app.http;

import app.common.Logger;
import app.common.Pair;
import app.dornetia.async.ThreadPools;
import app.device.CryptoUtils;
import app.device.StringUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * UrlRequest
 * <p>
 *     url spawn request
 * </p>
 */
public class UrlRequest {

    /** 基础请求 URL（由调用者传入） */
    private String url;

    /**
     * 构造请求对象
     *
     * @param url       请求地址
     */
    public UrlRequest(String url) {
        // Every request from this instance goes to this url, and its scheme picks the connection
        // type.
        this.url = url;
    }

    /**
     * 解析请求路径（用作异步任务名称）
     */
    private String extractPath(String method) {
        // Example: ".../api/login?x=1" gives "/login?x=1", then "login?x=1", then "login". If
        // anything throws, such as on a null url, the value reached so far is returned, starting
        // with the method name.
        String tail = method;
        try {
            int index = url.indexOf("?");

            tail = url.substring(url.lastIndexOf("/"));
            tail = tail.replace("/", "");

            if (index != -1) tail = tail.substring(0, tail.lastIndexOf("?"));
        } catch (Throwable e) {
            // keep what was parsed so far
        }
        return tail;
    }

    /**
     * 核心请求执行
     *
     * @param method        请求方法
     * @param parameters    请求参数
     * @param config        请求配置（加密等）
     * @param listener      请求结果回调
     */
    private void executeRequest(String method, Map<String, Object> parameters, Map<String, Object> header, RequestConfig config, RequestListener listener, boolean custom) {
        // Only one of the two connection variables gets set, chosen by whether url starts with the
        // exact lowercase text "https"; the finally block disconnects whichever is non-null.
        HttpURLConnection httpUrlConnection = null;
        HttpsURLConnection httpsUrlConnection = null;
        OutputStream outputStream = null;
        try {
            Logger.logVerbose("PROCESS_LOGTAG", "url", url);
            URL requestUrl = new URL(url);
            if (url.startsWith("https")) {
                httpsUrlConnection = (HttpsURLConnection) requestUrl.openConnection();
                // 配置请求信息
                if (config != null) {
                    // Timeouts are set only when a config is given; with a null config the
                    // URLConnection defaults apply and the body falls through to plain JSON.
                    httpsUrlConnection.setConnectTimeout(config.getConnectTimeout());
                    httpsUrlConnection.setReadTimeout(config.getReadTimeout());
                }
                applyHeaders(httpsUrlConnection, header);
                httpsUrlConnection.setRequestMethod(method);
                // the body below needs doOutput, or getOutputStream throws ProtocolException
                httpsUrlConnection.setDoOutput(true);
                // 请求参数打包
                byte[] bytes;
                // Encryption takes precedence over every encoding flag: the parameters are gzipped
                // as JSON, then AES-encrypted with the key split at character 16 into two
                // arguments.
                if (config != null && config.isEncrypted()) {
                    byte[] gzipBytes = CryptoUtils.gzipJson(parameters);
                    String key = config.getKey();
                    bytes = CryptoUtils.aesEncrypt(gzipBytes, key.substring(0, 16), key.substring(16));
                    outputStream = httpsUrlConnection.getOutputStream();
                    outputStream.write(bytes);
                } else {
                    // Body format order: raw encoding, then the custom JSON-array flag, then alt
                    // encoding, then plain JSON as the default.
                    if (config != null && config.isUseRawEncoding()) {
                        bytes = CryptoUtils.toUrlEncodedBytes(parameters);
                    } else if (custom) {
                        bytes = CryptoUtils.toJsonArrayBytes(parameters);
                    } else if (config != null && config.isUseAltEncoding()) {
                        bytes = CryptoUtils.toUrlEncodedBytes(parameters);
                    } else {
                        bytes = CryptoUtils.toJsonBytes(parameters);

                    }


                    outputStream = httpsUrlConnection.getOutputStream();
                    outputStream.write(bytes);
                }
                // 处理响应结果
                handleResponse(httpsUrlConnection, listener);
            } else {
                // Mirrors the HTTPS branch step for step, so a change to headers or body encoding
                // has to be made in both branches.
                httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
                // 配置请求信息
                if (config != null) {
                    httpUrlConnection.setConnectTimeout(config.getConnectTimeout());
                    httpUrlConnection.setReadTimeout(config.getReadTimeout());
                }
                applyHeaders(httpUrlConnection, header);
                httpUrlConnection.setRequestMethod(method);
                httpUrlConnection.setDoOutput(true);
                // 请求参数打包
                byte[] bytes;
                if (config != null && config.isEncrypted()) {
                    //加密授权包
                    byte[] gzipBytes = CryptoUtils.gzipJson(parameters);
                    String key = config.getKey();
                    bytes = CryptoUtils.aesEncrypt(gzipBytes, key.substring(0, 16), key.substring(16));
                    outputStream = httpUrlConnection.getOutputStream();
                    outputStream.write(bytes);
                } else {
                    if (config != null && config.isUseRawEncoding()) {
                        bytes = CryptoUtils.toUrlEncodedBytes(parameters);
                    } else if (custom) {
                        bytes = CryptoUtils.toJsonArrayBytes(parameters);

                    } else if (config != null && config.isUseAltEncoding()) {
                        bytes = CryptoUtils.toUrlEncodedBytes(parameters);
                    } else {
                        bytes = CryptoUtils.toJsonBytes(parameters);
                    }
                    outputStream = httpUrlConnection.getOutputStream();
                    outputStream.write(bytes);
                }
                // 处理响应结果
                handleResponse(httpUrlConnection, listener);
            }


        } catch (Exception e) {
            // Any Exception while connecting, encoding or writing, including a malformed URL or a
            // too-short key, is reported as code 1007 with the exception text and is not rethrown.
            notifyError(1007, e.toString(), listener);
        } finally {
            // Disconnect runs before the output stream is flushed and closed; errors from closing
            // are only printed and never reach the listener.
            if (httpUrlConnection != null)
                httpUrlConnection.disconnect();
            if (httpsUrlConnection != null)
                httpsUrlConnection.disconnect();
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加 HTTP 请求头
     * <p>
     * 将调用者传入的请求头 Map 写入 HttpURLConnection。
     * 若 Map 为空则忽略。
     *
     * @param connection 当前 HTTP 请求连接
     * @param headers    请求头键值对
     */
    private void applyHeaders(HttpURLConnection connection, Map<String, Object> headers) {
        // A null map adds nothing; each value is turned into text with String.valueOf, so a null
        // value is sent as the header value "null".
        if (headers == null) return;
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    /**
     * HTTPS 请求头
     * <p>
     * 将调用者传入的请求头 Map 写入 HttpsURLConnection。
     * 若 Map 为空则忽略。
     *
     * @param connection 当前 HTTPS 请求连接
     * @param headers    请求头键值对
     */
    private void applyHeaders(HttpsURLConnection connection, Map<String, Object> headers) {
        // Same as the HttpURLConnection overload; overload resolution picks this one for the HTTPS
        // branch.
        if (headers == null) return;
        for (Map.Entry<String, Object> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }


    /**
     * 处理响应流
     *
     * @param stream    响应输入流
     * @return 字节数组（读取出错时为 null）
     */
    private byte[] readStream(InputStream stream) {
        ByteArrayOutputStream output = null;
        try {
            try {
                output = new ByteArrayOutputStream();
                // Reads in 2048-byte chunks until read returns -1, collecting the whole body in
                // memory before returning it.
                byte[] buffer = new byte[2048];
                while (true) {
                    int read = stream.read(buffer, 0, buffer.length);
                    if (read == -1)
                        break;
                    output.write(buffer, 0, read);
                }
                return output.toByteArray();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only if a read threw: null, so the caller reports an error, not a truncated body.
        return null;
    }


    /**
     * 异步请求（加入线程池）
     *
     * @param method        请求方法
     * @param parameters    请求参数
     * @param config        请求配置
     * @param listener      请求结果回调
     */
    public void enqueue(String method, Map<String, Object> parameters, Map<String, Object> header, RequestConfig config, RequestListener listener) {
        // The task name is the path segment from extractPath; the Pair argument is ignored and the
        // work goes through executeChecked, so the empty-url check also runs on the pool thread.
        ThreadPools.execute(new ThreadPools.NamedRunnable(extractPath(method)) {
            @Override
            public void execute(Pair<Integer, String> data) {
                executeChecked(method, parameters, header, config, listener);
            }
        });
    }

    /**
     * 处理 HTTP 响应结果
     * 1) 读取响应流并转为 UTF-8 文本；
     * 2) 根据响应码回调 onSuccess / onError。
     *
     * @param connection HTTP 连接对象
     * @param listener   结果回调监听器
     */
    public void handleResponse(HttpURLConnection connection, RequestListener listener) {
        BufferedInputStream bis = null;
        try {
            try {
                int code = connection.getResponseCode();

                // Only 2xx counts as success; 3xx, 4xx and 5xx responses go to onError with the
                // status code and the server's reason phrase, without reading any body.
                if (code >= 200 && code < 300) {
                    bis = new BufferedInputStream(connection.getInputStream());

                    byte[] data = readStream(bis);
                    if (data == null) throw new IOException("response body read failed");
                    // Decoded as UTF-8 regardless of any charset the response declares.
                    String result = new String(data, "utf-8");

                    notifySuccess(code, result, listener);
                } else {
                    String errMsg = connection.getResponseMessage();
                    notifyError(code, errMsg, listener);
                }
            } catch (Exception e) {

                // An exception thrown by the listener's onSuccess also lands here, so the same
                // listener then receives onError 1007 as well.
                notifyError(1007, e.toString(), listener);
            }
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }

    /**
     * 处理 HTTP 响应结果
     * 1) 读取响应流并转为 UTF-8 文本；
     * 2) 根据响应码回调 onSuccess / onError。
     *
     * @param connection HTTP 连接对象
     * @param listener   结果回调监听器
     */
    public void handleResponse(HttpsURLConnection connection, RequestListener listener) {
        BufferedInputStream bis = null;
        try {
            try {
                int code = connection.getResponseCode();

                // Same logic as the HttpURLConnection overload, kept separate for the HTTPS
                // connection type.
                if (code >= 200 && code < 300) {
                    bis = new BufferedInputStream(connection.getInputStream());

                    byte[] data = readStream(bis);
                    if (data == null) throw new IOException("response body read failed");
                    String result = new String(data, "utf-8");

                    notifySuccess(code, result, listener);
                } else {
                    String errMsg = connection.getResponseMessage();
                    notifyError(code, errMsg, listener);
                }
            } catch (Exception e) {

                notifyError(1007, e.toString(), listener);
            }

        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }

    }

    /**
     * 通知请求失败
     *
     * @param code      错误码
     * @param msg       错误信息
     * @param listener  结果回调
     */
    public void notifyError(int code, String msg, RequestListener listener) {
        // A null listener is allowed; the result is then dropped without notice.
        if (listener != null) {
            listener.onError(code,msg);
        }
    }

    /**
     * 通知请求成功
     *
     * @param code      HTTP 状态码
     * @param data       响应内容
     * @param listener  结果回调
     */
    public void notifySuccess(int code, String data, RequestListener listener) {
        // The status code is not passed on; onSuccess only gets the body text.
        if (listener != null) {
            listener.onSuccess(data);
        }
    }

    /**
     * 执行网络请求
     *
     * @param method        请求方法
     * @param parameters    请求参数
     * @param config        请求配置
     * @param listener      请求结果回调
     */
    public void executeChecked(String method, Map<String, Object> parameters, Map<String, Object> header, RequestConfig config, RequestListener listener) {
        try {
            // An empty url is reported as 1007 without opening a connection; this path always
            // sends custom as false, so JSON-array encoding is reachable only through postChecked.
            if (StringUtils.isEmpty(url)) {
                notifyError(1007, "request url is empty", listener);
            } else {
                executeRequest(method, parameters, header, config, listener, false);
            }
        } catch (Exception ex) {
            notifyError(1007, ex.toString(), listener);
        }
    }

    /**
     * 直接执行请求（不经过线程队列）
     *
     * @param method        请求方法
     * @param parameters    请求参数
     * @param config        请求配置
     * @param listener      请求结果回调
     */
    public void executeDirect(String method, Map<String, Object> parameters, Map<String, Object> header, RequestConfig config, RequestListener listener) {
        // Runs on the caller's thread and blocks it until the response is handled and the listener
        // has been called.
        executeChecked(method, parameters, header, config, listener);
    }

    /**
     * 执行 POST 请求
     * <p>调用校验逻辑后委托给 {@link #executeRequest}。</p>
     *
     * @param parameters 请求参数
     * @param config     请求配置
     * @param listener   回调接口
     * @param custom     是否为自定义请求
     */
    public void postChecked(Map<String, Object> parameters, Map<String, Object> header, RequestConfig config, RequestListener listener, boolean custom) {
        try {
            // Same check as executeChecked, but the method is fixed to POST and the custom flag is
            // passed through to select JSON-array encoding.
            if (StringUtils.isEmpty(url))
                notifyError(1007, "request url is empty", listener);
            else
                executeRequest(HttpMethod.POST.name(), parameters, header, config, listener, custom);
        } catch (Exception ex) {
            notifyError(1007, ex.toString(), listener);
        }
    }


}
