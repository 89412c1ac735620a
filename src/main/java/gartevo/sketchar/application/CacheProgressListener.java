/*
 * Logs cache-write progress at debug level under the tag caching, as the cached fraction of the
 * total length.
 */
package gartevo.sketchar.application;

import gartevo.sketchar.base.TimberLogger;

class CacheProgressListener implements androidx.media3.datasource.cache.CacheWriter.ProgressListener {
    public CacheProgressListener() {
    }

    @Override
    public final void onProgress(long length, long cached, long newlyCached) {
        StringBuilder sb = new StringBuilder(" cached ");
        // Example: 50 of 200 bytes logs cached 0.25; a length of 0 gives Infinity or NaN from
        // float division rather than an exception.
        sb.append((1.0f * ((float) cached)) / ((float) length));
        TimberLogger.logDebug("caching", sb.toString());
    }
}
