/*
 * Exposes the detection session's entry points through one lazily created shared instance, passing
 * each call on to other singletons. setPreviewDisplay starts the camera preview, setDetectListener
 * stores the submit handler in SdkManager, and startDetect sends the configuration and listener
 * through a new config adapter. reset and finishDetect both run releaseResources, which resets
 * DetectState, reconnects and resumes the camera and restarts the action timeout timer;
 * finishDetect then swaps the auth token.
 */
package alive.api;

import android.view.SurfaceHolder;

import alive.code.DetectState;
import alive.detect.TimeoutDetectApiModel;
import app.camera.Camera1Controller;
import sdk.callback.SdkListener;
import sdk.callback.SubmitHandler;
import sdk.config.SdkConfiguration;
import sdk.manager.SdkManager;
import sdk.callback.factory.RequestAdapterFactory;
import sdk.callback.adapter.ConfigRequestAdapter;

public class DetectManager {

    private volatile static DetectManager instance;

    private DetectManager(){ }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to callers that pass the unlocked null check.
     */
    public static DetectManager getInstance() {
        if (instance == null) {
            synchronized (DetectManager.class) {
                if (instance == null) {
                    instance = new DetectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重置检测状态值
     */
    private void releaseResources() {
        DetectState.reset();
        //重新链接相机
        Camera1Controller.getInstance().reconnectCamera();
        //开启预览
        Camera1Controller.getInstance().resumePreview();
        //停止动作超时计时器
        TimeoutDetectApiModel.getInstance().stopTimer();
        //开启计时器
        TimeoutDetectApiModel.getInstance().startTimer();
    }

    public void setPreviewDisplay(SurfaceHolder surfaceHolder){
        Camera1Controller.getInstance().startPreview(surfaceHolder);
    }

    public void setDetectListener(SubmitHandler submitHandler){
        SdkManager.getInstance().setSubmitHandler(submitHandler);
    }

    public void startDetect(final SdkConfiguration configuration, final SdkListener callback){
        ConfigRequestAdapter adapter = RequestAdapterFactory.createConfigAdapter();
        adapter.request(configuration, callback);
    }

    @Deprecated
    public void reset(){
        releaseResources();
    }

    /**
     * 结束检测并更新配置文件 authToken 参数值
     * @param authToken 新的 authToken
     */
    public void finishDetect(String authToken){
        releaseResources();
        try{
            // FaceDetectApiModel reads the token from this configuration for each frame request,
            // so frames sent after this call carry the new token; with no configuration the token
            // is dropped, and any exception is only printed.
            SdkConfiguration configuration = SdkManager.getInstance().getConfiguration();
            if (configuration != null) {
                configuration.setAuthToken(authToken);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
