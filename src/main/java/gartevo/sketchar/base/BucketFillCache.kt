package gartevo.sketchar.base

import android.graphics.Bitmap
import java.util.Collections
import java.util.HashSet
import kotlin.math.max

/**
 * Кэш раскладки областей эталона ([RegionLabelMap]) по подписи стенсил-маски.
 *
 * Подпись складывается из размеров маски, целевого размера картинки и выборочного
 * хэша альфа-канала маски. Кэш держит максимум одну раскладку областей и
 * переиспользует её, пока подпись не изменилась.
 */
object BucketFillCache {
    private val lock = Any()
    private var signature: String? = null
    private var regions: RegionLabelMap? = null

    // Подписи, для которых сборка уже идёт. Повторный prefill с такой же подписью
    // в это время ничего не делает.
    private val building = Collections.synchronizedSet(HashSet<String>())

    /**
     * Заранее собирает раскладку областей для [stencil] и кладёт её в кэш.
     * Если раскладка с такой подписью уже в кэше или уже собирается, ничего не делает.
     * Ошибки только логируются.
     */
    @JvmStatic
    fun prefill(targetWidth: Int, targetHeight: Int, stencil: Bitmap) {
        try {
            // The signature is computed before taking the lock, so scanning the bitmap never
            // blocks readers of the cache.
            val expectedSignature = computeSignature(targetWidth, targetHeight, stencil)
            // Уже лежит в кэше — работы нет.
            synchronized(lock) {
                // This return leaves prefill itself, not only the synchronized block.
                if (signature == expectedSignature && regions != null) return
            }
            // The value is in milliseconds. The log line subtracts it from currentTimeMillis.
            val startedNs = System.currentTimeMillis()
            // Одна сборка на подпись: если уже идёт — выходим.
            if (!building.add(expectedSignature)) return
            try {
                // Сборка раскладки — дорогая операция.
                val map = RegionLabelMap.create(targetWidth, targetHeight, stencil) ?: return
                // Signature and regions are replaced together under the lock, so a reader never
                // pairs one map with another map's signature.
                synchronized(lock) {
                    signature = expectedSignature
                    regions = map
                }
                TimberLogger.logDebug(
                    "BucketFill",
                    "разметка заготовлена заранее: ${targetWidth}x$targetHeight, ${map.regionCount} областей за ${System.currentTimeMillis() - startedNs}ms"
                )
            } finally {
                // Removing the mark in finally lets a failed or empty build be retried later.
                building.remove(expectedSignature)
            }
        } catch (t: Throwable) {
            // Catches every Throwable, including errors, so prefill never throws to its caller.
            TimberLogger.logThrowable("заготовка разметки не удалась: ${t.message}", t)
        }
    }

    /**
     * Подпись маски: её размеры, целевой размер и хэш альфа-канала пикселей,
     * опрашиваемых с шагом так, чтобы вышло не больше ~4096 точек. Маски одного
     * размера с разными пикселями вне выборки могут дать одинаковую подпись.
     */
    @JvmStatic
    fun computeSignature(targetWidth: Int, targetHeight: Int, stencil: Bitmap): String {
        val width = stencil.width
        val height = stencil.height
        val total = width * height
        // For example, 1080x1920 gives 2,073,600 pixels and a step of 506, which samples about
        // 4,099 pixels. Fewer than 8,192 pixels gives a step of 1, so every pixel is sampled.
        val sampleStep = max(1, total / 4096)
        var digest = 17
        var i = 0
        // With zero width or height the loop never runs and the digest stays 17.
        while (i < total) {
            val x = i % width
            val y = i / width
            // This takes the alpha byte of the pixel. Int overflow in the digest wraps silently.
            digest = digest * 31 + (stencil.getPixel(x, y) ushr 24 and 0xFF)
            i += sampleStep
        }
        // The result looks like "1080x1920@540x960#digest".
        return "${width}x$height@${targetWidth}x$targetHeight#$digest"
    }

    /**
     * Возвращает раскладку из кэша, если её подпись совпадает с подписью текущей
     * маски и размера; иначе null.
     */
    @JvmStatic
    fun getCachedRegions(targetWidth: Int, targetHeight: Int, stencil: Bitmap): RegionLabelMap? {
        // Both fields are read in one lock so they belong to the same store. Hashing happens after
        // the lock is released.
        val (cachedSignature, cached) = synchronized(lock) {
            val regions = regions ?: return@synchronized null
            signature to regions
        } ?: return null
        val currentSignature = computeSignature(targetWidth, targetHeight, stencil)
        if (cachedSignature != currentSignature) return null
        return cached
    }
}
