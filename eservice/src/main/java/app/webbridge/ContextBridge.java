package app.webbridge;

import android.content.Context;

/**
 * The script object of the POST web pages ("Android") and the health page ("AndroidContext"). It holds the context of the screen;
 * the pages call no method of it that the program knows of.
 */
public final class ContextBridge {
    public final Context context;

    public ContextBridge(Context context) {
        this.context = context;
    }
}
