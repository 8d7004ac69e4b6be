/*
 * Marks the app's AppGlideModule for Glide's annotation processor and turns off manifest parsing.
 */
package com.hjq.demo.http.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 *    desc   : Glide 全局配置，Glide 的注解处理器由它生成 GlideApp
 */
@GlideModule
public final class GlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for legacy GlideModule entries.
        return false;
    }
}
