/*
 * A per-key record for a disk cache. For each of the cache's valueCount values, it precomputes a
 * clean file "key.i" and a temporary file "key.i.tmp" in the cache directory and holds their
 * lengths. formatLengths writes those lengths as decimals, each with a leading space. This class
 * never changes dirty or editor.
 */
package diskcache;

import app.session.SessionManager2;

import java.io.File;

public final class DiskCacheEntry {
    public final DiskCache diskCache;
    public final String key;

    /** Lengths of this entry's files. */
    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean dirty;
    public SessionManager2 editor;

    public DiskCacheEntry(DiskCache diskCache, String key) {
        this.diskCache = diskCache;
        this.key = key;
        lengths = new long[diskCache.valueCount];
        cleanFiles = new File[diskCache.valueCount];
        dirtyFiles = new File[diskCache.valueCount];

        // Reuse one builder for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Each pass cuts back to "key.". Key "abc" with i 0 yields "abc.0" and "abc.0.tmp".
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < diskCache.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(diskCache.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(diskCache.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    /** Returns the lengths as decimal numbers, each preceded by a space. */
    public String formatLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            // Lengths {12, 0} become " 12 0".
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
