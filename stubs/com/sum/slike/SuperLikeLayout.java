/* Replacement of the SuperLike library (com.sum.slike), which no registry here serves: the layout that hosts the like animation; the app only finds it in its layout. */
package com.sum.slike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SuperLikeLayout extends FrameLayout {

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
