/*
 * A single no-argument action, run through execute.
 */
package sdk.callback;

/**
 * 任务回调接口
 *
 */

public interface TaskListener {
    void execute();
}
