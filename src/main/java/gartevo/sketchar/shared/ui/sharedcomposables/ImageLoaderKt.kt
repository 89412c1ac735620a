/*
 * Displays an image in Compose from either a string location or a drawable resource id, using
 * Fresco for strings and a plain painter for resources. ImageContent picks the renderer from the
 * runtime type of its data. UrlImage first composes an empty box only to learn its placed size,
 * then works out a decode size capped to the screen. Static images go through FrescoImage and can
 * switch to a fallback url, while .webp and .gif go through a drawee controller with animations.
 * On both paths a failure flips a per-url flag; a LaunchedEffect waits a growing delay and bumps
 * retryCount, which re-keys the image composable so a new request is issued.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import android.graphics.drawable.Animatable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.fresco.FrescoImage
import com.skydoves.landscapist.fresco.FrescoImageState
import com.skydoves.landscapist.fresco.websupport.FrescoWebImage
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.throttledClickable
import kotlin.math.min

private const val TAG_IMAGE = "imageloader_fail"
/**
 * retryCount ceiling: failures at counts 0 through 3 schedule another try, so at most five
 * requests run per url before the broken-image icon stays.
 */
private const val IMAGE_LOAD_ATTEMPTS = 4
/**
 * The wait grows linearly with the count: 600 ms before the first retry, 1200 ms before the
 * second, up to 2400 ms before the fourth.
 */
private const val IMAGE_RETRY_BASE_DELAY_MS = 600L
/**
 * On the static path, a failure with retryCount + 1 >= 2 (the second failure) switches to the
 * fallback url instead of waiting for another retry.
 */
private const val IMAGE_FALLBACK_AFTER_ATTEMPTS = 2
/**
 * Placed sizes below this many pixels on an axis are not trusted as a decode bound.
 */
private const val MIN_MEASURED_PX = 24

@Composable
fun ImageContent(
    data: Any?, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop, alignment: Alignment = Alignment.Center,
    size: Dp? = null
) {
    TimberLogger.logDebug("imageloader", data.toString())
    // Strings go to UrlImage and Ints to a resource or spinner; any other type, including null,
    // composes nothing.
    when (data) {
        is String -> {
            // Only these arguments are forwarded, so blur, fullScreen, fallbackUrl and errorClick
            // keep UrlImage's defaults here.
            UrlImage(
                url = data, modifier = modifier, onClick = onClick, contentScale = contentScale, alignment = alignment,
                size = size
            )
        }

        is Int -> {
            // This drawable id acts as a marker for a progress spinner rather than an image to
            // paint, and onClick is not attached in that case.
            if (data == R.drawable.loader) {
                CircularProgressIndicator(
                    modifier = modifier.padding(5.dp),
                    color = SketcharColors.loaderIndicatorColor,
                    strokeWidth = 1.dp,
                    trackColor = SketcharColors.progressColor,
                )
            } else {
                ResourceImage(
                    resId = data,
                    modifier = modifier,
                    onClick = onClick,
                    contentScale = contentScale,
                    alignment = alignment
                )
            }
        }

        else -> {}
    }
}

/**
 * Paints a drawable resource with an empty content description; a throttled click handler is added
 * only when onClick is given.
 */
@Composable
fun ResourceImage(
    resId: Int,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center
) {
    val painter = painterResource(resId)
    val clickModifier = if (onClick == null) {
        modifier
    } else {
        modifier.throttledClickable { onClick() }
    }
    Image(
        painter = painter,
        contentDescription = "",
        modifier = clickModifier,
        contentScale = contentScale,
        alignment = alignment,
    )
}

/**
 * Loads url with Fresco. A leading '/' marks a local path, and errorClick is used only after every
 * retry is spent.
 */
@Composable
fun UrlImage(
    url: String, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null,
    contentScale: ContentScale = ContentScale.Crop, alignment: Alignment = Alignment.Center, blur: Boolean = false,
    fullScreen: Boolean = false, size: Dp? = null, fallbackUrl: String? = null, errorClick: (() -> Unit)? = null, showFallbackBlur: Boolean = true
) {
    // Placeholder shown in previews only
    val errorPainter = if (LocalInspectionMode.current) painterResource(id = R.drawable.onboarding2_1welcome2_bg) else null
    // A fallback counts only when it is non-blank and differs from url, so passing the same url
    // twice never triggers a switch.
    val hasFallback = fallbackUrl != null && fallbackUrl.isNotBlank() && fallbackUrl != url
    // Once set, usingFallback stays true until url or fallbackUrl changes, which resets it to
    // false.
    var usingFallback by remember(url, fallbackUrl) { mutableStateOf(false) }
    val effectiveUrl = if (usingFallback && fallbackUrl != null) fallbackUrl else url
    var finalUrl = effectiveUrl
    if (effectiveUrl.isNotEmpty() && effectiveUrl.first() == '/') {
        val localUrl = "file://$finalUrl"
        finalUrl = localUrl
        // A local file may have changed on disk, so drop its cached copy
        remember(localUrl) { Fresco.getImagePipeline().evictFromCache(Uri.parse(localUrl)) }
    }
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    // Cap decode size to the screen size; the bound set after layout only
    // ever shrinks within this cap.
    val defaultSize = remember(configuration.screenWidthDp, configuration.screenHeightDp, density) {
        with(density) {
            // coerceAtLeast(1) keeps both dimensions positive even if the reported screen size is
            // zero.
            ResizeOptions(
                configuration.screenWidthDp.dp.roundToPx().coerceAtLeast(1),
                configuration.screenHeightDp.dp.roundToPx().coerceAtLeast(1)
            )
        }
    }
    // bound is not keyed on url and is only written by the measuring box, so it holds the first
    // placement size for the life of this composable.
    var bound by remember { mutableStateOf<IntSize?>(null) }
    if (bound == null) {
        // Measure the available space first; the image is requested once that size is known.
        val outerWidth = if (fullScreen) modifier.fillMaxWidth() else modifier
        // onPlaced writes bound after layout, which recomposes this function past the early
        // return; with fullScreen the box fills the width so a width is known even when its height
        // is zero.
        Box(modifier = outerWidth.onPlaced { bound = it.size })
        return
    }
    val imageSize = bound
    // For example, a 300x200 px placement on a 1080x2340 screen gives 300x200; a fullScreen 1080x0
    // placement gives 1080x1; a 48 dp size at density 3 gives 144 wide by min(432, 2340) = 432
    // tall.
    val maxDecodeSize = remember(imageSize, size, defaultSize) {
        val width = imageSize?.width ?: 0
        val height = imageSize?.height ?: 0
        if (width >= MIN_MEASURED_PX && height >= MIN_MEASURED_PX) {
            ResizeOptions(min(width, defaultSize.width), min(height, defaultSize.height))
        } else if (fullScreen && width >= MIN_MEASURED_PX) {
            ResizeOptions(min(width, defaultSize.width), 1)
        } else if (size != null) {
            val px = with(density) { size.roundToPx() }.coerceAtLeast(1)
            val cap = min(px * 3, defaultSize.height)
            ResizeOptions(px, cap)
        } else {
            defaultSize
        }
    }
    // The check is on the exact, case-sensitive suffix of effectiveUrl, so anything not ending in
    // ".webp" or ".gif" takes this static path.
    if (!effectiveUrl.endsWith(".webp") && !effectiveUrl.endsWith(".gif")) {
        val imageComponent = rememberImageComponent {
            // The crossfade plugin is added only when showFallbackBlur is true.
            if (showFallbackBlur) {
                +CrossfadePlugin()
            }
        }
        TimberLogger.logDebug("imageloader", "blur $blur url: $url")
        // These states are keyed on finalUrl, so switching to the fallback resets them and gives
        // the fallback its own full retry budget.
        var loaded by remember(finalUrl) { mutableStateOf(false) }
        var retryCount by remember(finalUrl) { mutableStateOf(0) }
        var failed by remember(finalUrl) { mutableStateOf(false) }
        var lastError by remember(finalUrl) { mutableStateOf<Throwable?>(null) }
        // The effect restarts whenever failed changes; resetting failed to false relaunches it,
        // and it then returns at once.
        LaunchedEffect(finalUrl, failed) {
            if (!failed || retryCount >= IMAGE_LOAD_ATTEMPTS) return@LaunchedEffect
            // retryCount is read when the effect starts, so the switch happens on the failure at
            // count 1; the new url then resets failed and retryCount through their remember keys.
            if (hasFallback && !usingFallback && retryCount + 1 >= IMAGE_FALLBACK_AFTER_ATTEMPTS) {
                // Switch to the fallback url after repeated failures
                usingFallback = true
            } else {
                // If the url changes or the composable leaves during this wait, the effect is
                // cancelled and none of the state below is touched.
                delay(IMAGE_RETRY_BASE_DELAY_MS * (retryCount + 1))
                lastError = null
                failed = false
                // A changed retryCount re-keys the block below, so FrescoImage is recreated and
                // asks for the image again.
                retryCount++
            }
        }
        // The builder is shared by every retry of the same url, blur flag and decode size; blur
        // adds a box-blur postprocessor with radius 50.
        val req = remember(finalUrl, blur, maxDecodeSize) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(finalUrl)).apply {
                if (blur) {
                    setPostprocessor(IterativeBoxBlurPostProcessor(50))
                }
                setResizeOptions(maxDecodeSize)
            }
        }

        key(retryCount) {
            val clickModifier = if (onClick != null) modifier.throttledClickable { onClick() } else modifier
            // A blank finalUrl is passed as the literal "error" rather than as an empty string.
            FrescoImage(
                imageUrl = if (finalUrl.isBlank()) "error" else finalUrl,
                modifier = clickModifier,
                imageRequest = { req },
                component = imageComponent,
                imageOptions = ImageOptions(alignment = alignment, contentScale = contentScale),
                onImageStateChanged = { state ->
                    when (state) {
                        is FrescoImageState.Success -> loaded = true
                        is FrescoImageState.Failure -> {
                            TimberLogger.logDebug(TAG_IMAGE, "attempt $retryCount failed: $finalUrl")
                            lastError = state.reason
                            failed = true
                        }
                        else -> {}
                    }
                },
                previewPlaceholder = errorPainter,
                loading = {
                    Box(modifier = if (fullScreen) Modifier.fillMaxWidth().height(180.dp) else Modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = SketcharColors.progressColor
                        )
                    }
                },
                success = { _, painter ->
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = if (fullScreen) Modifier.fillMaxWidth() else Modifier.fillMaxSize(),
                        alignment = alignment,
                        contentScale = if (fullScreen) ContentScale.FillWidth else contentScale,
                        alpha = if (loaded) 1f else 0f
                    )
                },
                failure = {
                    Box(modifier = if (fullScreen) Modifier.fillMaxWidth().height(180.dp) else Modifier.fillMaxSize()) {
                        // While retries remain, a failure looks like loading; the icon, which is
                        // clickable only when errorClick is given, appears once the budget is
                        // spent.
                        if (retryCount >= IMAGE_LOAD_ATTEMPTS) {
                            val errorModifier = Modifier.align(Alignment.Center).size(50.dp)
                            Image(
                                painter = painterResource(R.drawable.ic_action_broken_image),
                                contentDescription = "error",
                                modifier = if (errorClick != null) errorModifier.throttledClickable { errorClick() } else errorModifier
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.align(Alignment.Center),
                                color = SketcharColors.progressColor
                            )
                        }
                    }
                }
            )
        }
    } else {
        // The animated path builds its request from effectiveUrl without blur. It never switches
        // to fallbackUrl, since usingFallback is set only on the static path.
        val req = remember(effectiveUrl, maxDecodeSize) {
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(effectiveUrl))
                .setResizeOptions(maxDecodeSize)
                .build()
        }
        var retryCount by remember(effectiveUrl) { mutableStateOf(0) }
        var loaded by remember(effectiveUrl) { mutableStateOf(false) }
        var failed by remember(effectiveUrl) { mutableStateOf(false) }
        // Same linear-delay loop as the static path, with no fallback step.
        LaunchedEffect(effectiveUrl, failed) {
            if (failed && retryCount < IMAGE_LOAD_ATTEMPTS) {
                delay(IMAGE_RETRY_BASE_DELAY_MS * (retryCount + 1))
                failed = false
                retryCount++
            }
        }
        // The caller's modifier and click handler go on the outer box, so the retry overlay shares
        // the same click area.
        var outerModifier = if (fullScreen) modifier.fillMaxWidth() else modifier
        if (onClick != null) {
            outerModifier = outerModifier.throttledClickable { onClick() }
        }
        Box(modifier = outerModifier) {
            // Each increment of retryCount recreates the drawee with a new controller, which
            // issues the request again.
            key(retryCount) {
                FrescoWebImage(
                    controllerBuilder = {
                        Fresco.newDraweeControllerBuilder()
                            .setImageRequest(req)
                            .setAutoPlayAnimations(true)
                            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                                    loaded = true
                                }

                                // This listener runs from Fresco and writes Compose state. When
                                // the failure comes at the last allowed count, errorClick is also
                                // invoked right away, with no user tap.
                                override fun onFailure(id: String?, throwable: Throwable?) {
                                    TimberLogger.logDebug(TAG_IMAGE, "attempt $retryCount failed: $effectiveUrl")
                                    failed = true
                                    if (retryCount >= IMAGE_LOAD_ATTEMPTS) {
                                        errorClick?.invoke()
                                    }
                                }
                            })
                    },
                    modifier = if (fullScreen) Modifier.fillMaxWidth() else Modifier.fillMaxSize(),
                    alignment = alignment,
                    contentScale = if (fullScreen) ContentScale.FillWidth else contentScale,
                    previewPlaceholder = errorPainter
                )
            }
            // The overlay appears from the first failure on until an image loads: a spinner while
            // attempts remain, then the broken-image icon.
            if (!loaded && (failed || retryCount > 0)) {
                // fullScreen gives the overlay a fixed 180 dp height, because a width-filling
                // image has no height of its own before it loads.
                val overlayModifier = if (fullScreen) {
                    Modifier.fillMaxWidth().height(180.dp)
                } else {
                    Modifier.fillMaxSize()
                }
                Box(modifier = overlayModifier.align(Alignment.Center)) {
                    // At the retry ceiling the icon replaces the spinner and stays, because the
                    // effect schedules no further attempts.
                    if (retryCount >= IMAGE_LOAD_ATTEMPTS) {
                        Image(
                            painter = painterResource(R.drawable.ic_action_broken_image),
                            contentDescription = "error",
                            modifier = Modifier.align(Alignment.Center).size(50.dp)
                        )
                    } else {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = SketcharColors.progressColor
                        )
                    }
                }
            }
        }
    }
}
