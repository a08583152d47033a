package com.dorbeza.tcpassapp.tw.util.svg;

import model.SvgResource;

import codec.QrCodeWriter;

import base.EventBus;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import loader.StreamLoaderFactory;

/**
 * Components are added to Glide's registry, linking InputStream to SvgResource and SvgResource to
 * PictureDrawable.
 */
public class SvgModule extends EventBus {

  @Override
  public final void registerComponents(Context context, Glide glide, Registry registry) {
    registry.h(SvgResource.class, PictureDrawable.class, new QrCodeWriter(16));
    registry.d("legacy_append", InputStream.class, SvgResource.class, new StreamLoaderFactory(0));
  }

}
