/*
 * Loads the built-in brushes of every catalog set into an observable list, keeps the active
 * brush's parameters in a state flow, and tracks brush, eraser and smudge modes. initialize fills
 * brushesAll either from a process-wide cached list or by importing each brush of each set in
 * parallel, then shows the first set and selects "Pencil 2B"; preload afterwards requests stamp
 * and grain bitmaps on the IO dispatcher. The intensity, colour and weight setters replace
 * currentBrush with an edited copy inside compare-and-set loops. switchMode saves and restores a
 * brush id and parameter snapshot per mode. The companion holds the cached list, the preload flag
 * and the locks shared by all instances, so selection and preload only see brushes that initialize
 * or updateBrushes have added.
 */
package gartevo.sketchar.brush.helper

import android.content.res.AssetManager
import android.graphics.Color
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.zip.BrushFileService
import gartevo.sketchar.base.zip.BrushSet
import gartevo.sketchar.base.zip.BrushSettings
import gartevo.sketchar.base.zip.BrushV2
import gartevo.sketchar.base.zip.nameToServerId
import gartevo.sketchar.base.zip.serverIdToNameFallback
import gartevo.sketchar.brush.BrushRenderer
import gartevo.sketchar.brush.brushes.BrushColor
import gartevo.sketchar.brush.brushes.BrushParams
import gartevo.sketchar.canvas.BrushSetCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * With initImmediately false the constructor returns at once and the caller must call initialize,
 * otherwise brushesAll stays empty and every lookup returns null.
 */
class BrushesHelper(val assets: AssetManager, private val filesDir: File, initImmediately: Boolean = true) {

    enum class ToolMode { BRUSH, ERASER, SMUDGE }


    /**
     * Holds built-in brushes followed by any user brushes from updateBrushes; initialize and
     * updateBrushes change it under initLock, while lookups read it without the lock.
     */
    val brushesAll = SnapshotStateList<BrushV2>()
    /**
     * Replaced wholesale by showBrushesOfSet, updateBrushes and initialize, always as a filter of
     * brushesAll that keeps its order.
     */
    private val _brushesSelectedList = SnapshotStateList<BrushV2>()
    val brushesSelectedList: SnapshotStateList<BrushV2> get() = _brushesSelectedList

    /**
     * Stays null until a selection succeeds; writers install a new copied object instead of
     * mutating the old one, so stored snapshots and collectors keep the values they saw.
     */
    val currentBrush = MutableStateFlow<BrushParams?>(null)

    /** Локальный идентификатор выбранной сейчас кисти. */
    var currentBrushLocalId: String? = null
        private set
    /**
     * Settings name of the active brush, used by getCurrentBrushSettings when currentBrushLocalId
     * finds nothing, and kept unchanged when a restored slot id is missing.
     */
    var currentBitmapBrush: String? = ""
    var smudgeStrength: Float = .9f
    private var smudgeDecay: Float = .8f
    /**
     * Written only by switchMode from a single target, so isEraser and isSmudge are never both
     * true there; volatile so other threads read the latest mode.
     */
    @Volatile
    var isEraser: Boolean = false
        private set
    @Volatile
    var isSmudge: Boolean = false
        private set
    @Volatile
    var isInitialized: Boolean = false
        private set
    /** Пользовательские наборы, переданные в [updateBrushes]; живут только в памяти. */
    private var userSets: List<BrushSet> = emptyList()
    /** Локальные идентификаторы кистей [userSets] — чтобы обновление отбросило только свои кисти, с сохранением встроенных. */
    private var userBrushLocalIds: Set<String> = emptySet()

    // Три независимых слота режима: для каждого режима запоминаются его кисть и её параметры.
    private var brushBitmapId: String? = null
    private var eraserBitmapId: String? = null
    private var smudgeBitmapId: String? = null
    /**
     * A snapshot is the very BrushParams object that was in currentBrush; it stays unchanged
     * because setIntensity, setColor, setWeight and applyBrush all copy before editing.
     */
    private var brushSnapshot: BrushParams? = null
    private var eraserSnapshot: BrushParams? = null
    private var smudgeSnapshot: BrushParams? = null
    /**
     * Selected the first time smudge mode is entered with an empty smudge slot.
     */
    private val SMUDGE_DEFAULT_BRUSH = "Marker Mono"
    /**
     * The companion's single object, so initialize and updateBrushes of every instance serialize
     * on one monitor.
     */
    private val initLock = SHARED_INIT_LOCK

    /**
     * initialize uses initLock, which is assigned above this block; properties declared below it,
     * such as preloadLock, are not yet set while initialize runs here.
     */
    init {
        if (initImmediately) initialize()
    }

    /**
     * A coroutine Mutex, so a second caller of preload suspends instead of blocking its thread.
     */
    private val preloadLock = SHARED_PRELOAD_LOCK

    /**
     * forceOn always targets the eraser; an active eraser goes back to the brush; otherwise the
     * target is the current mode, e.g. in BRUSH mode it stays BRUSH, so switchMode only reports
     * the current brush.
     */
    fun toggleEraser(onBrushSelected: (brush: BrushParams) -> Unit = {}, forceOn: Boolean = false) {
        switchMode(if (forceOn) ToolMode.ERASER else if (isEraser) ToolMode.BRUSH else getToolMode(), onBrushSelected)
    }
    /**
     * Same rule for smudge: from ERASER without forceOn the target is ERASER, so nothing switches.
     */
    fun toggleSmudge(onBrushSelected: (brush: BrushParams) -> Unit = {}, forceOn: Boolean = false) {
        switchMode(if (forceOn) ToolMode.SMUDGE else if (isSmudge) ToolMode.BRUSH else getToolMode(), onBrushSelected)
    }

    fun showBrushesOfSet(categoryId: BrushSet) {
        _brushesSelectedList.clear()
        _brushesSelectedList.addAll(brushesAll.filter { it.setId ==  categoryId.localId })
    }


    /**
     * Заменяет пользовательские наборы на [sets], а их кисти — на [brushes].
     * Возвращает true, если текущая выбранная кисть больше не найдена среди кистей.
     */
    fun updateBrushes(serverBrushSetId: String?, sets: List<BrushSet>, brushes: List<BrushV2>): Boolean {
        val currentLocalId = currentBrushLocalId // сохраняем ДО перезаписи

        // Removal uses the ids recorded by the previous call, so only the previous user brushes go
        // and the built-ins remain; the new ids are then recorded for the next call.
        synchronized(initLock) {
            brushesAll.removeAll { it.localId in userBrushLocalIds }
            brushesAll.addAll(brushes)
            userBrushLocalIds = brushes.map { it.localId }.toHashSet()
            userSets = sets
        }

        // Выбранной кисти больше нет в списке — она протухла.
        val isOutdated = currentLocalId != null &&
                        brushesAll.none { it.localId == currentLocalId }

        // User sets are searched before catalog sets; if none has this localId, the filter below
        // compares setId directly with the raw serverBrushSetId.
        val serverSet = (userSets + BrushSetCatalog.getBrushSets())
            .firstOrNull { it.localId == serverBrushSetId }

        _brushesSelectedList.clear()
        _brushesSelectedList.addAll(brushesAll.filter { it.setId ==  serverSet?.localId ?: serverBrushSetId })

        return isOutdated
    }

    /**
     * Retries when another thread replaced the value between the read and compareAndSet; with no
     * current brush, null is swapped for null and nothing is set.
     */
    fun setIntensity(intensity: Float) {
        while (true) {
            val old = currentBrush.value
            val a = old?.copy()
            a?.intensity = intensity
            if (currentBrush.compareAndSet(old, a)) break
        }
    }

    /**
     * Outside eraser mode, alpha becomes intensity as well as part of the colour, e.g. a=128 gives
     * intensity 128/255 ≈ 0.502 and argb(128, r, g, b).
     */
    fun setColor(a: Int, r: Int, g: Int, b: Int) {
        if (isEraser) {
            // В режиме ластика альфа задаёт только интенсивность стирания, цвет не меняется.
            setIntensity(a / 255f)
            return
        }
        while (true) {
            val old = currentBrush.value
            ComposeHelpers.appendCountAndLog(b, "opacityTest", StringBuilder("updateColor ").append(r).append(" ").append(g).append(" "))
            val a2 = old?.copy()
            val color = BrushColor(Color.argb(a, r, g, b))
            a2?.intensity = a / 255f
            a2?.paintColor = color
            if (currentBrush.compareAndSet(old, a2)) break
        }
    }

    /** [value] — доля диапазона от minWeight до maxWeight текущей кисти. */
    fun setWeight(value: Float) {
        while (true) {
            val old = currentBrush.value
            var a = old
            val weight = old?.let { it.minWeight + (it.maxWeight - it.minWeight) * value } ?: 5f
            if (old?.weight != weight) {
                a = old?.copy()
                a?.weight = weight
            }
            if (currentBrush.compareAndSet(old, a))
                break
        }
    }

    @Volatile var isPreloaded: Boolean = false
        private set

    /**
     * The flag is checked without the lock and again under it, so concurrent callers load the
     * bitmaps only once.
     */
    suspend fun preload() {
        if (isPreloaded) return
        preloadLock.withLock {
            if (isPreloaded) return
            // When this instance reuses the shared list, the first element is the same object, and
            // a finished shared preload is taken to cover these brushes.
            if (sharedPreloaded && brushesAll.isNotEmpty() && brushesAll.first() === sharedBrushes?.firstOrNull()) {
                isPreloaded = true
                return
            }
            coroutineScope {
                // Iterates a copy of the list so later changes to brushesAll do not disturb it;
                // one IO task per brush, and the returned bitmaps are discarded.
                brushesAll.toList().map { brush ->
                    async(Dispatchers.IO) {
                        brush.settings.getStampBitmap(assets)
                        brush.settings.getGrainBitmap(assets)
                    }
                }.awaitAll()
                // Set only after every task finishes; if a task throws, awaitAll fails and both
                // flags stay false, so a later call retries.
                isPreloaded = true
                sharedPreloaded = true
            }
        }
    }

    /**
     * Matches by reference, so an equal but separate settings object finds nothing.
     */
    fun findBrushBySettings(settings: BrushSettings): BrushV2? =
        brushesAll.firstOrNull { it.settings === settings }

    /**
     * Выбирает кисть по brushId и устанавливает параметры со
     * значением по умолчанию.
     */
    fun selectBrushByName(override: Int = -1, brushId: String, onBrushSelected: (brush: BrushParams) -> Unit = {}): Boolean {
        val brush = findBrush(brushId)
        // Returns false when no brush matches, or when it is already current, since applyBrush
        // skips it then.
        return if (brush != null)
            applyBrush(brush, override, onBrushSelected)
        else
            false
    }

    /**
     * Matches server_id as a Long; otherwise serverIdToNameFallback supplies a brush name and an
     * override weight, where -1 means the brush default.
     */
    fun selectBrushByServerId(serverId: Int, onBrushSelected: (brush: BrushParams) -> Unit): Boolean {
        val brushId = brushesAll.firstOrNull { it.server_id == serverId.toLong()}
        return if (brushId != null) {
            selectBrushByName(brushId = brushId.settings.name, onBrushSelected = onBrushSelected)
        } else {
            val animeInfoPair = serverIdToNameFallback(serverId)
            selectBrushByName(override = animeInfoPair.second, brushId = animeInfoPair.first, onBrushSelected = onBrushSelected)
        }
    }

    /**
     * Переключает режим инструмента: кисть уходящего режима сохраняется в его слот,
     * а кисть целевого режима восстанавливается из своего слота.
     */
    private fun switchMode(target: ToolMode, onBrushSelected: (brush: BrushParams) -> Unit) {
        val from = getToolMode()
        // Choosing the current mode saves and restores nothing, but the callback below still
        // fires.
        if (from != target) {
            when (from) {
                ToolMode.BRUSH -> { brushBitmapId = currentBrushLocalId; brushSnapshot = currentBrush.value }
                ToolMode.ERASER -> { eraserBitmapId = currentBrushLocalId; eraserSnapshot = currentBrush.value }
                ToolMode.SMUDGE -> { smudgeBitmapId = currentBrushLocalId; smudgeSnapshot = currentBrush.value }
            }
            isEraser = target == ToolMode.ERASER
            isSmudge = target == ToolMode.SMUDGE
            // Selects the default smudge brush by name without the callback, because the callback
            // is invoked below; if that brush is absent, the current brush stays.
            if (target == ToolMode.SMUDGE && smudgeSnapshot == null) {
                selectBrushByName(brushId = SMUDGE_DEFAULT_BRUSH)
            } else {
                val id = when (target) {
                    ToolMode.BRUSH -> brushBitmapId
                    ToolMode.ERASER -> eraserBitmapId
                    ToolMode.SMUDGE -> smudgeBitmapId
                }
                val snap = when (target) {
                    ToolMode.BRUSH -> brushSnapshot
                    ToolMode.ERASER -> eraserSnapshot
                    ToolMode.SMUDGE -> smudgeSnapshot
                }
                // Restores the stored object itself; an empty slot leaves the current brush in
                // place.
                if (snap != null) {
                    currentBrushLocalId = id
                    currentBitmapBrush = brushesAll.firstOrNull { it.localId == id }?.settings?.name ?: currentBitmapBrush
                    currentBrush.value = snap
                }
                // иначе слот целевого режима ещё пуст — текущая кисть остаётся.
            }
        }
        ComposeHelpers.logAppended(Thread.currentThread().name, "EraserDebug",
            StringBuilder("switchMode=").append(target).append(" (was ").append(from).append(") thread="))
        // Reports whatever brush is current after the switch, and skips the callback only when
        // none is set.
        val br = currentBrush.value
        if (br != null)
            onBrushSelected(br)
    }

    fun getToolMode(): ToolMode = if (isEraser) ToolMode.ERASER else if (isSmudge) ToolMode.SMUDGE else ToolMode.BRUSH

    /**
     * A settings name match wins over a localId match, and the first match in list order is
     * returned.
     */
    fun findBrush(brushId: String): BrushV2? {
        var b = brushesAll.firstOrNull { it.settings.name == brushId }
        if (b == null) b = brushesAll.firstOrNull { it.localId == brushId }
        return b
    }

    fun findBrushSettings(brushid: String): BrushSettings? =
        findBrush(brushid)?.settings

    /**
     * Looks up by local id first, then by settings name; returns null if neither matches.
     */
    fun getCurrentBrushSettings(): BrushSettings? {
        val a = currentBrushLocalId
        var currentBrush: BrushV2? = null

        if (a != null)
            currentBrush = brushesAll.firstOrNull { it.localId == a }
        if (currentBrush == null)
            currentBrush = brushesAll.firstOrNull { it.settings.name == currentBitmapBrush }

        return currentBrush?.settings
    }


    /**
     * A null renderer is ignored; with no current brush both images are passed as null.
     */
    fun bindBitmaps(r: BrushRenderer?) {
        if (r != null) {
            r.setBrushImages(currentBrush.value?.stamp, currentBrush.value?.grain)
        }
    }


    /**
     * Double-checked locking: the volatile flag avoids the lock once set, and the recheck under
     * the lock stops a second import.
     */
    fun initialize() {
        if (isInitialized) return
        synchronized(initLock) {
            if (!isInitialized) {
                val start = System.currentTimeMillis()
                TimberLogger.logDebug("RtInitDebug",
                    "BrushesHelper init START thread=${Thread.currentThread().name}",
                )
                val allsets = BrushSetCatalog.getBrushSets()
                TimberLogger.logDebug("RtInitDebug",
                    "BrushesHelper getAllSets done dt=${System.currentTimeMillis() - start}ms count=${allsets.size}",
                )
                brushesAll.clear()
                // Reuses the same BrushV2 objects as the shared cache, which is what lets preload
                // skip its work; first() throws if the catalog has no sets.
                sharedBrushes?.let { cached ->
                    brushesAll.addAll(cached)
                    _brushesSelectedList.clear()
                    val firstSet = allsets.first()
                    _brushesSelectedList.addAll(brushesAll.filter { it.setId ==  firstSet.localId })
                    selectBrushByName(brushId = "Pencil 2B")
                    isInitialized = true
                    isPreloaded = sharedPreloaded
                    TimberLogger.logDebug("RtInitDebug",
                        "BrushesHelper init END \u0433\u043e\u0442\u043e\u0432\u043e\u0435, ${System.currentTimeMillis() - start} \u043c\u0441, \u043a\u0438\u0441\u0442\u0435\u0439 ${brushesAll.size}",
                    )
                    return
                }
                // One pair per id per set; an id listed in two sets is imported twice, giving two
                // entries with the same localId.
                val pairs = allsets.flatMap { set ->
                    set.brushIds.map { brushId -> set.localId to brushId }
                }
                // One thread per processor, kept between 2 and 8: 1 core gives 2 threads, 4 give
                // 4, 12 give 8.
                val pool = Executors.newFixedThreadPool(
                    Runtime.getRuntime().availableProcessors().coerceIn(2, 8)
                )
                try {
                    val tasks = pairs.map { (setId, brushId) ->
                        Callable {
                            BrushV2(
                                setId = setId,
                                server_id = nameToServerId(brushId),
                                settings = BrushFileService.shared.importBrush(filesDir, assets, brushId),
                                localId = brushId,
                            )
                        }
                    }
                    // invokeAll blocks until all imports finish and keeps task order, so
                    // brushesAll follows catalog order; get rethrows a failed import as
                    // ExecutionException, leaving isInitialized false, and the next call clears
                    // the partial list first.
                    val futures = pool.invokeAll(tasks)
                    futures.forEach { brushesAll.add(it.get()) }
                } finally {
                    pool.shutdown()
                }
                TimberLogger.logDebug("RtInitDebug",
                    "BrushesHelper importBrush \u0432\u0441\u0435\u0433\u043e ${pairs.size} \u043a\u0438\u0441\u0442\u0435\u0439 dt=${System.currentTimeMillis() - start}ms",
                )
                // snapshot, чтобы держать значение
                sharedBrushes = brushesAll.toList()
                _brushesSelectedList.clear()
                val firstSet = allsets[0]
                _brushesSelectedList.addAll(brushesAll.filter { it.setId ==  firstSet.localId })
                // On a first init currentBrush is null, so applyBrush starts from default
                // BrushParams; if this brush is absent, nothing is selected.
                selectBrushByName(brushId = "Pencil 2B")
                isInitialized = true
                TimberLogger.logDebug("RtInitDebug",
                    "BrushesHelper init END total=${System.currentTimeMillis() - start}ms brushesAll=${brushesAll.size} thread=${Thread.currentThread().name}",
                )
            }
        }
    }

    /** Применяет параметры [brush]; без [force] повторный выбор той же кисти ничего не меняет. */
    private fun applyBrush(brush: BrushV2, override: Int = -1, onBrushSelected: (brush: BrushParams) -> Unit = {}, force: Boolean = false): Boolean {
        // force is never passed here, so reselecting the current brush only returns false and
        // skips the callback.
        if (force || currentBrushLocalId != brush.localId) {
            TimberLogger.logDebug("brushTest", brush.localId)
            currentBrushLocalId = brush.localId
            currentBitmapBrush = brush.settings.name
            val settings = brush.settings
            // Starting from a copy keeps fields not set below, such as paintColor and intensity,
            // across brushes.
            var a = currentBrush.value?.copy()
            if (a == null) a = BrushParams()
            a.angle = settings.angle
            a.angleDynamics = settings.angleDynamics
            a.intensityDynamics = settings.intensitySpeedDynamics
            a.rotationalScatter = settings.rotationalScatter
            // -1 means use the brush default; any other override is taken as is, e.g. 12 gives
            // weight 12f, even outside minWeight..maxWeight.
            a.weight = if (override == -1) settings.defaultBrushWeight else override.toFloat()
            a.weightDynamics = settings.weightSpeedDynamics
            a.spacing = settings.spacing
            a.positionalScatter = settings.positionalScatter
            a.minWeight = settings.minimumBrushWeight
            a.maxWeight = settings.maximumBrushWeight
            a.stamp = settings.getStampBitmap(assets)
            a.grain = settings.getGrainBitmap(assets)
            a.antialiasing = settings.antialiasing
            // The new value does not depend on old, so the loop always wins and replaces any
            // change another thread made after the copy above.
            while (true) {
                val old = currentBrush.value
                if (currentBrush.compareAndSet(old, a)) break
            }
            onBrushSelected(a)
            return true
        }

        return false
    }

    companion object {
        const val BRUSH_SIZE = 512
        /**
         * Written once by the instance that imports the brushes and read by later instances to
         * skip importing.
         */
        @Volatile
        private var sharedBrushes: List<BrushV2>? = null
        @Volatile
        private var sharedPreloaded = false
        private val SHARED_INIT_LOCK = Any()
        private val SHARED_PRELOAD_LOCK = Mutex()
        internal val warmUpStarted = AtomicBoolean(false)

        /**
         * Read-only access to the shared cache and preload flag.
         */
        fun getSharedBrushes(): List<BrushV2>? = sharedBrushes

        fun isSharedPreloaded(): Boolean = sharedPreloaded
    }

}
