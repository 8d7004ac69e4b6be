/*
 * Process-wide atomic flags and a progress counter for one detection run. Because they are static,
 * every caller shares them. reset() puts them back to the values of freshly built atomics before
 * the next run.
 */
package alive.code;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *    desc   : 活体检测的状态标志（一次检测一套，reset 清零）
 */
public class DetectState {

    /** 图片检测已通过，之后不再检测图片 */
    public static final AtomicBoolean picDetectSuccess = new AtomicBoolean();
    /** 正有一次图片检测在进行 */
    public static final AtomicBoolean picDetecting = new AtomicBoolean();
    /** 正在录制动作视频：每一帧都交给录制器，不再八取一 */
    public static final AtomicBoolean videoRecording = new AtomicBoolean();
    /** 录制器已开始，直到视频交出 */
    public static final AtomicBoolean busy = new AtomicBoolean();
    /** 为 true 时超时计时器到点也不结束检测 */
    public static final AtomicBoolean timeoutFlag = new AtomicBoolean();
    /** 已完成的动作数 */
    public static final AtomicInteger progressCount = new AtomicInteger();

    /**
     * Each field is set separately, not in one atomic step, so a reader on another thread may
     * briefly see some fields cleared and others not.
     */
    public static void reset() {
        picDetectSuccess.set(false);
        picDetecting.set(false);
        videoRecording.set(false);
        busy.set(false);
        timeoutFlag.set(false);
        progressCount.set(0);
    }
}
