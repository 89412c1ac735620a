package gartevo.sketchar.application;

/**
 * All three callbacks are empty, so every source, network flag and byte count passed in is
 * ignored.
 */
class NoOpTransferListener implements com.google.android.exoplayer2.upstream.Q {
    public NoOpTransferListener() {
    }

    @Override // com.google.android.exoplayer2.upstream.Q
    public final void d(com.google.android.exoplayer2.upstream.q source, boolean isNetwork) {
    }

    @Override // com.google.android.exoplayer2.upstream.Q
    public final void f(com.google.android.exoplayer2.upstream.q source, boolean isNetwork, int bytes) {
    }

    @Override // com.google.android.exoplayer2.upstream.Q
    public final void g(com.google.android.exoplayer2.upstream.q source, boolean isNetwork) {
    }
}
