/*
 * Builds the parameter maps sent with base and report requests, through one lazily created shared
 * instance obtained from getInstance.
 */
package app.http;

import app.device.DeviceInfo;
import app.util.StringHelper;

import sdk.core.CoreSdkModule;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    /** 单例实例 */
    private static volatile ParamsBuilder instance;

    /**
     * 获取单例实例（双重检查锁定）
     *
     * @return  实例对象
     */
    public static ParamsBuilder getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check inside the lock keeps two racing threads from each
        // creating one.
        if (instance == null) {
            synchronized (ParamsBuilder.class) {
                if (instance == null) {
                    instance = new ParamsBuilder();
                }
            }
        }
        return instance;
    }

    private ParamsBuilder() {
    }

    /**
     * 构造 BaseParam 请求参数
     *
     * @return 参数 Map，可直接发送请求
     *
     */
    public Map<String, Object> buildBaseParams(String appKey, String packageName, String packageSign) {
        Map<String, Object> param = StringHelper.createMap("appKey", appKey);
        // sdkPlatform and client are stored as Integer 2 here, while the report map stores client
        // as the String "2", so serializers see different types.
        param.put("sdkPlatform", Integer.valueOf(2));
        param.put("packageName", packageName);
        param.put("packageSign", packageSign);
        param.put("client", Integer.valueOf(2));
        // Fetched on every call, so each base map carries a fresh value; the SDK type list is
        // likewise queried at build time, not cached.
        param.put("randoms", DeviceInfo.generateUuid());
        param.put("sdkKeyList", CoreSdkModule.getInstance().querySdkTypes());
        return param;
    }

    public Map<String, Object> buildReportParams(String appKey,String randoms,String content,String packageName,String packageSign,int reportType,String sdkType){
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("appKey",appKey);
        param.put("randoms",randoms);
        param.put("content",content);
        param.put("packageName", packageName);
        param.put("packageSign", packageSign);
        param.put("client", "2");
        param.put("reportType",reportType);
        param.put("sdkType",sdkType);
        return param;
    }
}
