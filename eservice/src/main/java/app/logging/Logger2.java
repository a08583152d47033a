/*
 * Formats any objects into one message and writes it to the Android log under a per-instance tag.
 * Instances come from withTag. The listener set and minimum level are static and set once in the
 * static initializer, to one listener and level 3, so only level 3 calls log anything.
 */
package app.logging;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

public final class Logger2 {

    public static final CopyOnWriteArraySet<ILogListener> listeners;

    public static final int minLevel;

    public static Logger2 withTag(String tag)
    {
        Logger2 logger = new Logger2();
        logger.tag = tag;
        return  logger;
    }
    public String log (Object [] items,int level)
    {
        // Returns null without logging when the level is below the minimum or no listener is
        // registered; otherwise returns the joined message.
        if (level >= Logger2.minLevel && Logger2.listeners.size() > 0) {
            Throwable e = null;
            StringBuilder builder = new StringBuilder();
            for (Object item:items)
            {
                // The last Throwable among the items becomes the logged exception, and it is still
                // appended as text.
                if (item instanceof Throwable)
                    e = (Throwable) item;
                builder.append(String.valueOf(item)).append(" ");
            }
            String msg = builder.toString().trim();
            for (ILogListener listener : Logger2.listeners)
            {
                // Levels 0-3 map to verbose, info, warning and error
                switch (level) {
                    case 0:
                        Log.v(this.tag, msg, e);
                        break;
                    case 1:
                        Log.i(this.tag, msg, e);
                        break;
                    case 2:
                        Log.w(this.tag, msg, e);
                        break;
                    case 3:
                        Log.e(this.tag, msg, e);
                        break;
                }
            }
            return msg;
        }
        return  null;
    }



    static {
        listeners = new CopyOnWriteArraySet<ILogListener>();

        Logger2.listeners.add(new ILogListener());
        minLevel = 3;

    }

    public String tag;

}
