package gartevo.sketchar.brush.helper

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.brush.tiles.CachedTile
import gartevo.sketchar.brush.tiles.TileCoord
import gartevo.sketchar.brush.tiles.TileLease
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Point
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc

/**
 * disk-backed undo stack. layer snapshots of each step are written to cacheDir
 * as png files.
 */
class DrawUndoHelper @JvmOverloads constructor(
    val cacheDir: String,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BaseUndoHelper(mainDispatcher) {

    var onLassoFrame: ((List<Point>) -> Unit)? = null

    // recordAction moves it into the step of a lasso action
    @Volatile
    var pendingLassoFrame: PointListDiff? = null

    internal val stepList = ConcurrentHashMap<Int, UndoAction<*>>()

    /** ids of paged undo tiles the stack owns. */
    @Volatile
    var undoTileIds: List<Long> = emptyList()
        private set

    fun rebuildUndoTileIds() {
        if (stepList.isEmpty()) {
            undoTileIds = emptyList()
            return
        }
        val ids = ArrayList<Long>()
        val seen = HashSet<Long>()
        // keys are sorted so the ids come out in step order, and a tile shared by several steps
        // keeps its first place.
        for (key in stepList.keys.sorted()) {
            val step = stepList[key] ?: continue
            collectTileIds(step.before, ids, seen)
            collectTileIds(step.after, ids, seen)
        }
        undoTileIds = ids
    }

    // adds the ids of the tiles held by a live lease, each id once
    private fun collectTileIds(value: Any?, ids: ArrayList<Long>, seen: HashSet<Long>) {
        val lease = value as? TileLease ?: return
        if (lease.isReleased) return
        for (coord: TileCoord in lease.coords) {
            val tile: CachedTile = lease.version.tiles[coord] ?: continue
            val id = tile.id
            if (seen.add(id)) ids.add(id)
        }
    }

    private val pending = ConcurrentHashMap<String, CountDownLatch>()
    private val diskQueue = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory())
    private val pendingBytes = AtomicLong()

    /**
     * writes the layer to disk on the queue; pendingBytes counts the bytes still
     * waiting to be written.
     */
    fun saveLayerAsync(name: String, mat: Mat) {
        // element count times element size, in Long: the byte size the queue budget counts.
        val bytes = mat.total() * mat.elemSize()
        val latch = CountDownLatch(1)
        // the latch is registered before the task is queued, so awaitPending can find it even
        // before the write starts.
        pending[name] = latch
        pendingBytes.addAndGet(bytes)
        diskQueue.execute {
            try {
                Core.flip(mat, mat, 0)
                Imgproc.cvtColor(mat, mat, 5)
                Imgcodecs.imwrite("$cacheDir/$name.png", mat)
            } catch (t: Throwable) {
                TimberLogger.logWarning("undobug", "failed to write $name: $t")
            } finally {
                mat.release()
                pendingBytes.addAndGet(-bytes)
                pending.remove(name)
                latch.countDown()
            }
        }
    }

    override fun resetUndoSteps() {
        for (step in stepList.values) releaseStep(step)
        stepList.clear()
        rebuildUndoTileIds()
        diskQueue.execute {
            File(cacheDir).list { _, name -> name.startsWith("Undo") || name.startsWith("Redo") }
                ?.forEach { File(cacheDir, it).delete() }
        }
        super.resetUndoSteps()
    }

    /** releases the paged tiles held by both sides of a step. */
    private fun releaseStep(step: UndoAction<*>?) {
        (step?.before as? TileLease)?.release()
        (step?.after as? TileLease)?.release()
    }

    override fun close() {
        // resetting first releases every lease and queues deletion of the layer files before the
        // base class closes.
        resetUndoSteps()
        super.close()
        diskQueue.shutdown()
    }

    override fun onStepTrimmed(step: Int) {
        stepList.remove(step)?.let { releaseStep(it) }
        rebuildUndoTileIds()
    }

    fun recordAction(
        old: Any,
        new: Any,
        apply: (Any?) -> Any?,
        actionType: UndoActionType
    ) {
        // steps above the current one belong to the redo branch, and a new action discards them
        // with their tiles and files.
        stepList.keys.filter { it > undoCurrentStep }.forEach {
            releaseStep(stepList.remove(it))
            // deletion goes through diskQueue, so it runs after any write of those same files that
            // is already queued.
            diskQueue.execute(BrushWarmUpTask(this, it, 1))
        }
        val step = UndoAction(old, new, { apply(it) }, actionType)
        if (actionType == UndoActionType.LASSO) {
            // the pending frame is taken only by a lasso action; other actions leave it for the
            // next lasso.
            step.lassoFrame = pendingLassoFrame
            pendingLassoFrame = null
        }
        // put returns any step already stored at this index, and its leases are released rather
        // than dropped.
        releaseStep(stepList.put(undoCurrentStep, step))
        pushUndoStep()
        rebuildUndoTileIds()
    }

    /** Deletes the undo and redo layer files of [step]; runs on diskQueue. */
    fun deleteStepFiles(step: Int?) {
        // the trailing underscore keeps step 1 from matching the files of step 12.
        File(cacheDir).listFiles { _, name -> name.startsWith("Undo${step}_") || name.startsWith("Redo${step}_") }
            ?.forEach { file -> file.delete() }
    }

    fun awaitPending(name: String) {
        pending[name]?.await(WRITE_WAIT_LIMIT_SECONDS, TimeUnit.SECONDS)
    }

    fun undo() {
        synchronized(this) {
            if (undoCurrentStep <= undoStepOldest) return
            scope.launch { UndoFrameCoroutine(this@DrawUndoHelper)() }
            // undo steps down and then applies that index, while redo applies the current index
            // and then steps up, so step n moves the state from n to n+1.
            setUndoCurrentStep(undoCurrentStep - 1)
            val step = stepList[undoCurrentStep]
            if (step == null) TimberLogger.logWarning("undobug", "отмена: шага $undoCurrentStep нет в стопке") else TimberLogger.logDebug(
                "undobug",
                "отмена шага $undoCurrentStep (${step.actionType})"
            )
            step?.applyBefore()
            step?.lassoFrame?.let { frames ->
                scope.launch { UndoFrameCallback(this@DrawUndoHelper, frames)() }
            }
        }
    }

    fun redo() {
        synchronized(this) {
            if (undoCurrentStep >= undoStepTotal) return
            val step = stepList[undoCurrentStep]
            if (step == null) TimberLogger.logWarning("undobug", "возврат: шага $undoCurrentStep нет в стопке") else TimberLogger.logDebug(
                "undobug",
                "возврат шага $undoCurrentStep (${step.actionType})"
            )
            val redoType = step?.actionType
            scope.launch {
                if (redoType != null) sendRedoMessage(redoType)
            }
            step?.applyAfter()
            step?.lassoFrame?.let { frames ->
                scope.launch { onLassoFrame?.invoke(frames.after) }
            }
            setUndoCurrentStep(undoCurrentStep + 1)
        }
    }

    /**
     * writes both layer snapshots to disk, waits once if the queue is past the cap,
     * hands back the file names.
     */
    fun saveUndoRedoLayers(undo: Mat, redo: Mat, layerId: Int): Pair<String, String> {
        val undoName = "Undo${undoCurrentStep}_$layerId" + "_layer"
        val redoName = "Redo${undoCurrentStep}_$layerId" + "_layer"
        saveLayerAsync(undoName, undo)
        saveLayerAsync(redoName, redo)
        // checked only after both snapshots are queued, so one save can push the total past the
        // cap.
        if (pendingBytes.get() > PENDING_BYTES_LIMIT) {
            TimberLogger.logDebug(
                "undobug",
                "undo queue is full (${pendingBytes.get()} bytes), waiting for the disk"
            )
            val latch = CountDownLatch(1)
            // diskQueue runs one task at a time in order, so this no-op finishing means every
            // write queued before it has finished; the wait is capped at 5 seconds.
            diskQueue.execute { latch.countDown() }
            latch.await(WRITE_WAIT_LIMIT_SECONDS, TimeUnit.SECONDS)
        }
        return undoName to redoName
    }

    companion object {
        // 96MB budget of undo layers still waiting for the disk
        private const val PENDING_BYTES_LIMIT = 96L * 1024 * 1024
        private const val WRITE_WAIT_LIMIT_SECONDS = 5L
    }
}
