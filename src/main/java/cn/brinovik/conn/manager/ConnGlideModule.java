package cn.brinovik.conn.manager;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Describe: 应用的 Glide 模块；Glide 注解处理器据此在本包生成 GlideApp
 */
@GlideModule
public final class ConnGlideModule extends AppGlideModule {
}
