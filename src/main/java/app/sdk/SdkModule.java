package app.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * SDK 模块统一扩展接口
 * <p>
 * 用于：
 * 1) 提供 SDK 类型标识（{@link #getSdkType()}）
 * 2) 接收自定义初始化数据（{@link #init(int, JSONObject)}）
 */
public interface SdkModule {

    /**
     * 获取当前 SDK 类型
     *
     * @return SDK 类型标识
     */
    String getSdkType();

    /**
     * 初始化当前 SDK 的自定义参数
     *
     * @param sdkKey 服务标识
     * @param data  自定义数据 JSON 对象
     */
    void init(int sdkKey, JSONObject data);

    //设置上下文 appkey
    void setContext(Context context,String appKey);
}
