package com.hjq.base.action;

/**
 *    desc   : 对话框动画样式
 */
public interface AnimAction {

    /** 默认动画 */
    int ANIM_DEFAULT = -1;

    /** 缩放动画 */
    int ANIM_SCALE = android.R.style.Animation_Dialog;

    /** 底部弹出 */
    int ANIM_BOTTOM = android.R.style.Animation_InputMethod;
}
