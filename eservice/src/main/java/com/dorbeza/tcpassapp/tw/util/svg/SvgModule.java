/*
 * A Glide module that adds SVG support: SvgDecoder parses InputStream data into SVG, and
 * SvgDrawableTranscoder turns SVG into a PictureDrawable for display.
 */
package com.dorbeza.tcpassapp.tw.util.svg;

import com.caverock.androidsvg.SVG;

import com.bumptech.glide.module.AppGlideModule;


import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;


public class SvgModule extends AppGlideModule {

  @Override
  public final void registerComponents(Context context, Glide glide, Registry registry) {
    registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder());
    // Because this is appended, decoders registered earlier for this bucket are tried first.
    registry.append("legacy_append", InputStream.class, SVG.class, new SvgDecoder());
  }

}
