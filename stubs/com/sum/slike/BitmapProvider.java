/*
 * Replacement of the SuperLike library (com.sum.slike), which no registry here serves: the builder
 * that collects the drawables of the like animation (emoji, digits, level words) into a Provider.
 */
package com.sum.slike;

import android.content.Context;

public final class BitmapProvider {

    private BitmapProvider() {}

    /** The drawables one like animation draws from. */
    public static final class Provider {

        private final Context mContext;
        private final int[] mDrawableArray;
        private final int[] mNumberDrawableArray;
        private final int[] mLevelDrawableArray;

        private Provider(Builder builder) {
            mContext = builder.mContext;
            mDrawableArray = builder.mDrawableArray;
            mNumberDrawableArray = builder.mNumberDrawableArray;
            mLevelDrawableArray = builder.mLevelDrawableArray;
        }
    }

    public static final class Builder {

        private final Context mContext;
        private int[] mDrawableArray;
        private int[] mNumberDrawableArray;
        private int[] mLevelDrawableArray;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            mDrawableArray = drawableArray;
            return this;
        }

        public Builder setNumberDrawableArray(int[] numberDrawableArray) {
            mNumberDrawableArray = numberDrawableArray;
            return this;
        }

        public Builder setLevelDrawableArray(int[] levelDrawableArray) {
            mLevelDrawableArray = levelDrawableArray;
            return this;
        }

        public Provider build() {
            return new Provider(this);
        }
    }
}
