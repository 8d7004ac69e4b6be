package app.liveness.callback;

/**
 * LivenessDetector delivers every one of these calls on the main thread.
 */
public interface LivenessListener {
    void onStart();
    /**
     * 活体检测实时进度
     *
     * @param per 当前进度
     */
    void onProgress(int per);
    void onResult(int error,String msg);
    /**
     * 动作完成次数变化
     *
     * @param curStep 当前step
     * @param allStep 总共step
     */
    void onStep(int curStep,int allStep);
    void onError(int errorCode,String msg);
}
