/*
 * Base callback for permission requests that shows a toast on denial, with a distinct message when
 * never is true. Subclasses supply onGranted.
 */
package com.hjq.demo.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 *    desc   : 权限申请回调：被拒绝时提示用户
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(never ? "权限被永久拒绝，请在设置中手动授予" : "获取权限失败");
    }
}
