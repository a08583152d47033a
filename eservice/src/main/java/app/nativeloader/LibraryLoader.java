/*
 * Initialising the class calls Logger2.withTag with "LibraryLoader" and discards the result.
 */
package app.nativeloader;

import app.logging.Logger2;

public final class LibraryLoader implements Loader {
    static {
        Logger2.withTag(LibraryLoader.class.getSimpleName());
    }
}
