/*
 * Counts, process-wide, the stages of loading a room snapshot, from websocket messages through
 * flow emits and gestures to realtime strokes drawn. startSnapshot resets every counter and turns
 * tracking on, and every counting method except onWsBuffered does nothing while tracking is off.
 * The pending count goes up for each received message and down in onPendingProcessed; together
 * with the snapshot_end flag, it decides canFinishSnapshot. endSnapshot logs all counters on one
 * line, while abort stops tracking without logging them.
 */
package gartevo.sketchar.brush.helper

import java.util.concurrent.atomic.AtomicInteger
import gartevo.sketchar.base.TimberLogger

internal object SnapshotTracker {
    private const val TAG = "SnapshotTracker"
    private const val MIN_GRACE_PERIOD_MS = 500L

    private val wsBuffered = AtomicInteger(0)
    private val wsReceived = AtomicInteger(0)
    private val flowEmitted = AtomicInteger(0)
    private val flowCollected = AtomicInteger(0)
    private val gestureStarted = AtomicInteger(0)
    private val cancelStrokeCalled = AtomicInteger(0)
    private val operationsCreated = AtomicInteger(0)
    private val rtStrokeAdded = AtomicInteger(0)
    private val rtStrokeDrawn = AtomicInteger(0)
    private val rtStrokesLostOnCancel = AtomicInteger(0)
    private val pendingCount = AtomicInteger(0)
    @Volatile private var snapshotEndReceived = false
    @Volatile private var snapshotStartTime = 0L

    @Volatile private var tracking = false

    @JvmStatic
    val isTracking: Boolean get() = tracking

    @JvmStatic
    val progress: Float
        get() {
            val received = wsReceived.get()
            val total = wsBuffered.get() + received
            return if (total <= 0) 0f
            else (rtStrokeDrawn.get().toFloat() / total).coerceIn(0f, 1f)
        }

    @JvmStatic
    fun startSnapshot() {
        // Clearing pendingCount and the snapshot_end flag keeps counts from an earlier snapshot
        // out of this one. The start time feeds the grace-period check.
        tracking = true
        snapshotEndReceived = false
        snapshotStartTime = System.currentTimeMillis()
        pendingCount.set(0)
        wsBuffered.set(0)
        wsReceived.set(0)
        flowEmitted.set(0)
        flowCollected.set(0)
        gestureStarted.set(0)
        cancelStrokeCalled.set(0)
        operationsCreated.set(0)
        rtStrokeAdded.set(0)
        rtStrokeDrawn.set(0)
        rtStrokesLostOnCancel.set(0)
        TimberLogger.logDebug(TAG, "=== SNAPSHOT STARTED ===")
    }

    @JvmStatic
    fun endSnapshot() {
        val sb = StringBuilder("=== SNAPSHOT ENDED ===")
        sb.append(" buffered:").append(wsBuffered.get())
        sb.append(" ws:").append(wsReceived.get())
        sb.append(" emit:").append(flowEmitted.get())
        sb.append(" collect:").append(flowCollected.get())
        sb.append(" gesture:").append(gestureStarted.get())
        sb.append(" cancel:").append(cancelStrokeCalled.get())
        sb.append(" ops:").append(operationsCreated.get())
        sb.append(" rtAdd:").append(rtStrokeAdded.get())
        sb.append(" rtDraw:").append(rtStrokeDrawn.get())
        sb.append(" rtLost:").append(rtStrokesLostOnCancel.get())
        sb.append(" pending:").append(pendingCount.get())
        TimberLogger.logDebug(TAG, sb.toString())
        tracking = false
    }

    @JvmStatic
    fun onSnapshotEndReceived() {
        snapshotEndReceived = true
        TimberLogger.logDebug(TAG, "snapshot_end received, ws:${wsReceived.get()} pending:${pendingCount.get()}")
    }

    @JvmStatic
    fun canFinishSnapshot(forceFinish: Boolean): Boolean {
        // When no snapshot is being tracked, the result is simply the inverse of forceFinish.
        if (!tracking) return !forceFinish
        // While tracking, never finish before snapshot_end has arrived
        if (!snapshotEndReceived) {
            // After 500 ms, with nothing pending and no force, this only logs that it would have
            // finished. The result stays false until snapshot_end arrives.
            val waited = System.currentTimeMillis() - snapshotStartTime
            if (waited >= MIN_GRACE_PERIOD_MS && !forceFinish) {
                if (pendingCount.get() <= 0) {
                    TimberLogger.logDebug(TAG, "would have finished early! ws:${wsReceived.get()} pending:${pendingCount.get()} elapsed:${waited}ms — waiting for snapshot_end")
                }
            }
            return false
        }
        // With pending at 2, this returns false until two onPendingProcessed calls bring pending
        // down to 0.
        return !forceFinish && pendingCount.get() <= 0
    }

    @JvmStatic
    fun onWsBuffered() { wsBuffered.incrementAndGet() }
    @JvmStatic
    fun onWsReceived() {
        // Each message counts once toward progress and once as pending work for canFinishSnapshot.
        if (tracking) {
            wsReceived.incrementAndGet()
            pendingCount.incrementAndGet()
        }
    }
    @JvmStatic
    fun onFlowEmitted() { if (tracking) flowEmitted.incrementAndGet() }
    @JvmStatic
    fun onFlowCollected() { if (tracking) flowCollected.incrementAndGet() }
    @JvmStatic
    fun onGestureStarted() { if (tracking) gestureStarted.incrementAndGet() }
    @JvmStatic
    fun onRtStrokeAdded() { if (tracking) rtStrokeAdded.incrementAndGet() }
    @JvmStatic
    fun onRtStrokeDrawn() { if (tracking) rtStrokeDrawn.incrementAndGet() }
    @JvmStatic
    fun addOperations(count: Int) { if (tracking) operationsCreated.addAndGet(count) }
    @JvmStatic
    fun onPendingProcessed() {
        if (tracking) {
            // An underflow is clamped back to 0: for example, 0 drops to -1 and is then reset to
            // 0. compareAndSet leaves the value alone if another thread has changed it in the
            // meantime.
            val remaining = pendingCount.decrementAndGet()
            if (remaining < 0) pendingCount.compareAndSet(remaining, 0)
        }
    }
    @JvmStatic
    fun abort() {
        // Unlike endSnapshot, this clears the snapshot_end flag and leaves the counters unlogged.
        if (tracking) {
            TimberLogger.logDebug(TAG, "=== SNAPSHOT ABORTED === ws:${wsReceived.get()} pending:${pendingCount.get()}")
            tracking = false
            snapshotEndReceived = false
        }
    }
}
