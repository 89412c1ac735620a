/*
 * Builds a catalog of brushes once, at construction, by importing every brush id of the given
 * sets, and keeps the chosen brush's settings as a BrushSettings2 in a state flow. Selection looks
 * a brush up by name in that catalog, copies the previous settings and overwrites the
 * brush-specific fields, so colour and intensity carry over between brushes. Colour and weight
 * changes copy the current settings and swap them in with compareAndSet retry loops.
 * preloadBrushes loads every brush's stamp and grain bitmaps in parallel on the IO dispatcher, at
 * most once, guarded by a coroutine mutex.
 */
package gartevo.sketchar.engine.brush.helper

import android.content.res.AssetManager
import android.graphics.Color
import androidx.compose.runtime.mutableStateListOf
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.base.zip.nameToServerId
import gartevo.sketchar.base.zip.serverIdToNameFallback
import gartevo.sketchar.engine.brush.BrushRenderer
import gartevo.sketchar.engine.brush.brushes.BrushColor
import gartevo.sketchar.engine.brush.brushes.BrushSettings2

// Imports the brush sets and holds the settings of the currently selected brush.
class BrushesHelper(
    val assets: AssetManager,
	private val filesDir: File,
	initImmediately : Boolean = true,
    private val initialBrushSets: List<BrushSet> = emptyList()
) {
    companion object {
        const val BRUSH_SIZE = 512

        /**
         * Lets Java callers reach the instance method as a static call.
         */
        @JvmStatic
        fun selectBrushByServerId(helper: BrushesHelper, serverId: Int) = helper.selectBrushByServerId(serverId)
    }

    val brushesAll = mutableStateListOf<BrushV2>()
    /**
     * After init this holds only the brushes whose setId matches the first provided set.
     */
    private val _brushesSelectedList = mutableStateListOf<BrushV2>()
    /**
     * Stays null until a selection succeeds; every change publishes a new copied object rather
     * than mutating the old one.
     */
    val currentBrush = MutableStateFlow<BrushSettings2?>(null)

    /**
     * Name of the last selected brush, compared in selectBrush so that reselecting the same brush
     * does nothing.
     */
    private var currentBitmapBrush: String? = ""
    private val initLock = Any()
    /**
     * Volatile so the unsynchronized first check in init sees a write made under initLock.
     */
    @Volatile
    private var isInitialized = false
	/**
	 * When true, setColor changes only intensity and leaves paintColor as it was.
	 */
	@Volatile
	private var eraser = false
	@Volatile
	private var isPreloaded = false
    private val preloadLock = Mutex()


    /**
     * A local match passes weight -1, which selects the brush's default weight. The fallback name
     * must still exist in brushesAll, because selectBrush searches only that list; otherwise the
     * selection returns false, and that result is ignored here.
     */
    fun selectBrushByServerId(serverId: Int) {
        val localBrush = brushesAll.firstOrNull { it.server_id == serverId.toLong() }
        if (localBrush != null) {
            // Local brush found — use the existing name-based selection
            selectBrush(-1, localBrush.settings.name) {}
        } else {
            // Brush not imported locally — fall back to the name looked up by server id
            val (name, weight) = serverIdToNameFallback(serverId)
            selectBrush(weight, name) {}
        }
    }

    init {
        // With no sets, or with initImmediately false, brushesAll stays empty here and every
        // selection fails.
        if (initImmediately && initialBrushSets.isNotEmpty()) {
            // Double-checked so the sets are imported only once
            if (!isInitialized) {
                synchronized(initLock) {
                    if (!isInitialized) {
                        val initStart = System.currentTimeMillis()
                        TimberLogger.logDebug("RtInitDebug", "BrushesHelper init START thread=${Thread.currentThread().name}")
                        TimberLogger.logDebug("RtInitDebug", "BrushesHelper sets provided dt=${System.currentTimeMillis() - initStart}ms count=${initialBrushSets.size}")
                        brushesAll.clear()
                        for (set in initialBrushSets) {
                            val setStart = System.currentTimeMillis()
                            // Each brush is imported synchronously on the constructing thread, and
                            // its server id is derived from its name.
                            val brushes = set.brushIds.map { brushid ->
                                BrushV2(set.localId, nameToServerId(brushid),
                                    BrushFileService.shared.importBrush(filesDir, assets, brushid), brushid)
                            }
                            brushesAll.addAll(brushes)
                            TimberLogger.logDebug("RtInitDebug", "BrushesHelper importBrush set=${set.localId} brushes=${set.brushIds.size} dt=${System.currentTimeMillis() - setStart}ms")
                        }
                        _brushesSelectedList.clear()
                        _brushesSelectedList.addAll(brushesAll.filter { it.setId == initialBrushSets[0].localId })
                        // If no imported brush has this name, currentBrush stays null.
                        selectBrush("Pencil 2B")
                        isInitialized = true
                        TimberLogger.logDebug("RtInitDebug", "BrushesHelper init END total=${System.currentTimeMillis() - initStart}ms brushesAll=${brushesAll.size} thread=${Thread.currentThread().name}")
                    }
                }
            }
        }
    }

	fun selectBrush(brushName: String) {
		selectBrush(-1, brushName) {}
	}

    /**
     * Returns true only when brushId differs from the current one and a brush of that name exists.
     * For example, weight 3 gives a weight of 3f, while -1 takes settings.defaultBrushWeight.
     */
    fun selectBrush(weight: Int, brushId: String, onBrushSelected: (BrushSettings2) -> Unit): Boolean {
        if ((currentBitmapBrush ?: "") != brushId) {
            TimberLogger.logDebug("brushTest", brushId)

            val settings: BrushSettings? = findBrushSettings(brushId)
            if (settings == null) return false

            currentBitmapBrush = brushId
            // The inner also publishes the new object to currentBrush before onBrushSelected
            // receives it.
            onBrushSelected((currentBrush.value?.copy() ?: BrushSettings2()).also {
                it.angle = settings.angle
                it.angleDynamics = settings.angleDynamics
                it.intensityDynamics = settings.intensitySpeedDynamics
                it.rotationalScatter = settings.rotationalScatter
                it.weight = if (weight == -1) {
                    settings.defaultBrushWeight
                } else {
                    weight.toFloat()
                }
                it.weightDynamics = settings.weightSpeedDynamics
                it.spacing = settings.spacing
                it.positionalScatter = settings.positionalScatter
                it.minWeight = settings.minimumBrushWeight
                it.maxWeight = settings.maximumBrushWeight
                // Bitmaps are requested from the settings on every selection, not only by
                // preloadBrushes.
                it.stamp = settings.getStampBitmap(assets)
                it.grain = settings.getGrainBitmap(assets)
            }.also {
                // Retries against the latest value until the swap succeeds, so the new settings
                // replace whatever is current.
                currentBrush.apply { while(!this.compareAndSet(value, it)); }
            })

            return true
        }

        return false
    }

    /**
     * If several brushes share a name, the first one in brushesAll wins.
     */
    fun findBrushSettings(brushid: String): BrushSettings? = brushesAll.firstOrNull {
        it.settings.name == brushid
    }?.settings

    /**
     * Recomputed on each read by searching brushesAll for the remembered name.
     */
    val currentBrushSettings: BrushSettings?
        get() {
            val bitmapBrush = currentBitmapBrush
            return if (bitmapBrush != null) findBrushSettings(bitmapBrush) else null
        }

    fun applyBrushBitmaps(renderer: BrushRenderer?) {
        // Does nothing for a null renderer, and passes null images when no brush is selected.
        renderer?.setBrushImages(currentBrush.value?.stamp, currentBrush.value?.grain)
    }

    val isEraser : Boolean
	get() = eraser

    /**
     * Pre-process all brush stamp and grain bitmaps from asset files.
     * After completion, stamp and grain bitmaps are cached in each brush's settings.
     */
    suspend fun preloadBrushes() {
        // Checked before and after taking the mutex, so callers that wait on the lock return
        // without reloading.
        if (isPreloaded) return
        preloadLock.lock()
        try {
        if (isPreloaded) return
        val preloadStart = System.currentTimeMillis()
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes START brushes=${brushesAll.size} thread=${Thread.currentThread().name}")
        // coroutineScope waits for every job; if one fails, the rest are cancelled and the
        // exception propagates, leaving isPreloaded false so a later call tries again.
        coroutineScope {
            val brushes = brushesAll.map { brush ->
                async(kotlinx.coroutines.Dispatchers.IO) {
                    // Each coroutine writes only to its own brush's settings.
                    brush.settings.stampImage = brush.settings.getStampBitmap(assets)
                    brush.settings.grainImage = brush.settings.getGrainBitmap(assets)
                    brush
                }
            }
            brushes.awaitAll()
        }
        isPreloaded = true
        TimberLogger.logDebug("RtInitDebug", "preloadBrushes END total=${System.currentTimeMillis() - preloadStart}ms thread=${Thread.currentThread().name}")
        } finally {
            preloadLock.unlock()
        }
    }

	// Uses compareAndSet to prevent silent lost updates when the flow is modified concurrently.
    fun setColor(opacity: Int, red: Int, green: Int, blue: Int) {
		// For example, opacity 128 gives intensity 128 / 255 ≈ 0.502. With no brush selected,
		// compareAndSet(null, null) succeeds and nothing changes.
		if (!eraser) {
            do {
                val oldVal = currentBrush.value
                TimberLogger.logDebug("opacityTest", "updateColor $red $green $blue")
            } while (!currentBrush.compareAndSet(
                    oldVal,
                    oldVal?.copy()
						?.also { currentBrush -> currentBrush.intensity = opacity / 255f }
						?.also { currentBrush -> currentBrush.paintColor = BrushColor(Color.argb(opacity, red, green, blue)) }
                ))
        } else {
            // In eraser mode the paint colour is left untouched.
            val opacityFl = opacity / 255f
            do {
                val oldVal = currentBrush.value
            } while (!currentBrush.compareAndSet(
                    oldVal,
                    oldVal?.copy()
						?.also { currentBrush -> currentBrush.intensity = opacityFl }
                ))
        }
    }

	fun setWeightFraction(fraction: Float) {
        do {
            val oldVal = currentBrush.value
            // Interpolates linearly between minWeight and maxWeight: with min 2, max 10 and
            // fraction 0.5 the target is 6. fraction is not clamped, so 1.5 gives 14.
            val targetWeight = oldVal?.minWeight?.plus(
                (oldVal.let{it.maxWeight - it.minWeight}) * fraction
            ) ?: 5f

            var newBrush: BrushSettings2? = oldVal

            // An unchanged weight swaps in the same object, so the flow emits no new value.
            if (oldVal?.weight != targetWeight) {
                newBrush = oldVal?.copy()?.also { it.weight = targetWeight }
            }
        } while (!currentBrush.compareAndSet(oldVal, newBrush));
    }
}

/** Selects in [helper] the brush with this server id (see [BrushesHelper.selectBrushByServerId]). */
fun selectBrushByServerId(helper: BrushesHelper, serverId: Int) = helper.selectBrushByServerId(serverId)
