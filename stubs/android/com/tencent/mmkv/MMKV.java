/*
 * Plain stand-in for MMKV (com.tencent.mmkv). The served MMKV works through a native library,
 * which cannot be loaded on this host (Robolectric on the JVM); the events program only starts it,
 * so this keeps the one call it makes: initialize prepares the storage folder.
 */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * The key-value store's start-up.
 */
public class MMKV {

    /** Loads a native library by name (the program passes ReLinker's loader). */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    /** Makes rootDir the storage folder and returns it; there is no native library to load. */
    public static String initialize(Context context, String rootDir, LibLoader loader) {
        new File(rootDir).mkdirs();
        return rootDir;
    }
}
