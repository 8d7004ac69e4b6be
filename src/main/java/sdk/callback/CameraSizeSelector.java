/*
 * Lets callers choose which Camera.Size a given camera should use.
 */
package sdk.callback;

import android.hardware.Camera;

/**
 * 相机尺寸选择器
 *
 */

public interface CameraSizeSelector {
    Camera.Size selectSize(Camera camera);
}
