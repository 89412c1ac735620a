package gartevo.sketchar.application;

import gartevo.sketchar.base.Logger2;

class CacheProgressListener implements com.google.android.exoplayer2.upstream.cache.i.a_2 {
    public CacheProgressListener() {
    }

    @Override // com.google.android.exoplayer2.upstream.cache.i.a_2
    public final void a(long length, long cached, long newlyCached) {
        StringBuilder sb = new StringBuilder(" cached ");
        // Fraction cached, e.g. 250 of 1000 bytes gives 0.25. A length of 0 logs NaN or Infinity
        // instead of throwing.
        sb.append((1.0f * ((float) cached)) / ((float) length));
        Logger2.logDebug("caching", sb.toString());
    }
}
