/*
 * Reads typed extras from the Bundle the implementer returns. A null Bundle is treated as empty,
 * so callers get false or null instead of an exception.
 */
package com.hjq.base.action;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 *    desc   : 参数意图
 */
public interface BundleAction {

    Bundle getBundle();

    default boolean getBoolean(String name) {
        Bundle bundle = getBundle();
        // A missing key and a null bundle both give false.
        return bundle != null && bundle.getBoolean(name);
    }

    default String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    @SuppressWarnings("unchecked")
    default <S extends Serializable> S getSerializable(String name) {
        Bundle bundle = getBundle();
        // The cast to S is unchecked, so a stored value of another Serializable type fails only
        // where the caller assigns the result.
        return bundle == null ? null : (S) bundle.getSerializable(name);
    }

    default <P extends Parcelable> P getParcelable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getParcelable(name);
    }
}
