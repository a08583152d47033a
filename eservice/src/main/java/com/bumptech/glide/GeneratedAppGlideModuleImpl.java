package com.bumptech.glide;

import android.content.Context;

import com.dorbeza.tcpassapp.tw.util.svg.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by name at its start to find the program's own module (what Glide's
 * annotation processor writes for an AppGlideModule); it hands every call on to SvgModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new SvgModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
