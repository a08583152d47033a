/*
 * Turns each SVG that SvgDecoder has read into a drawable that Glide can show. The picture is
 * drawn at the document size, which SvgDecoder has already set to any positive requested width and
 * height.
 */
package com.dorbeza.tcpassapp.tw.util.svg;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Draws a decoded SVG document into a PictureDrawable for Glide (registered by SvgModule).
 */
public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public final Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        return new SimpleResource<>(new PictureDrawable(svg.renderToPicture()));
    }
}
