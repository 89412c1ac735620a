/*
 * Renders a pre-start screen: a cropped full-screen background, with a centered column holding two
 * pulsing ovals and a line of text. All four animated values come from one infinite transition,
 * and each is a 1000 ms linear tween that reverses, so they stay in step. The ovals move in
 * opposition: while the first shrinks from 42 dp to 21 dp tall and fades to half alpha, the second
 * grows from 21 dp to 42 dp and returns to full alpha.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.shared.ui.bodyTextStyle

@Composable
fun PrestartContent() {
	Box(
		modifier = Modifier.fillMaxSize(),
	) {
		Image(
			painter = painterResource(R.drawable.breaths_bg),
			contentDescription = "",
			modifier = Modifier.fillMaxSize(),
			contentScale = ContentScale.Crop
		)
		Column(
			modifier = Modifier.align(Alignment.Center),
			horizontalAlignment = Alignment.CenterHorizontally,
		) {
			val elementRgbColor = NavContentColors.primary
			// Same color at half alpha; both color animations swing between this and the full
			// color.
			val fadedColor = elementRgbColor.copy(alpha = 0.5f)
			// One shared transition keeps all four animations on the same clock; the label only
			// names it for tooling.
			val colorsInfinity = rememberInfiniteTransition(label = "psss")
			val colorsInfinityColor = colorsInfinity.animateColor(
				initialValue = elementRgbColor,
				targetValue = fadedColor,
				animationSpec = infiniteRepeatable(
					tween(1000, easing = LinearEasing),
					repeatMode = RepeatMode.Reverse
				)
			)
			// Height of the first oval: 42 dp at the start, 21 dp after 1000 ms, then back again.
			// Dp is animated through an explicit one-dimensional converter that wraps
			// Dp.VectorConverter.
			val top = colorsInfinity.animateValue(
				initialValue = 42.dp,
				targetValue = 21.dp,
				typeConverter = TwoWayConverter(
					{ Dp.VectorConverter.convertToVector(it) },
					{ av: AnimationVector1D -> Dp.VectorConverter.convertFromVector(av) }
				),
				animationSpec = infiniteRepeatable(
					tween(1000, easing = LinearEasing),
					repeatMode = RepeatMode.Reverse
				),
				label = "psss"
			)
			// Mirrors the first color: it starts faded and brightens while the first dims.
			val spacer = colorsInfinity.animateColor(
				initialValue = fadedColor,
				targetValue = elementRgbColor,
				animationSpec = infiniteRepeatable(
					tween(1000, easing = LinearEasing),
					repeatMode = RepeatMode.Reverse
				)
			)
			// Runs opposite to top, so top plus bottom always equals 63 dp; for example, both are
			// 31.5 dp at 500 ms.
			val bottom = colorsInfinity.animateValue(
				initialValue = 21.dp,
				targetValue = 42.dp,
				typeConverter = TwoWayConverter(
					{ Dp.VectorConverter.convertToVector(it) },
					{ av: AnimationVector1D -> Dp.VectorConverter.convertFromVector(av) }
				),
				animationSpec = infiniteRepeatable(
					tween(1000, easing = LinearEasing),
					repeatMode = RepeatMode.Reverse
				),
				label = "psss"
			)
			// The fixed 42 dp height bounds both ovals. The 84 dp width exactly fits two 42 dp
			// canvases, so SpaceAround has no spare room to distribute.
			Row(
				modifier = Modifier
					.height(42.dp)
					.width(84.dp),
				horizontalArrangement = Arrangement.SpaceAround,
				verticalAlignment = Alignment.CenterVertically
			) {
				Canvas(
					modifier = Modifier
						.width(42.dp)
						.height(top.value)
				) {
					// drawOval without a size fills the whole canvas, so the oval's height tracks
					// the animated canvas height.
					drawOval(color = colorsInfinityColor.value)
				}
				Canvas(
					modifier = Modifier
						.width(42.dp)
						.height(bottom.value)
				) {
					drawOval(color = spacer.value)
				}
			}
			// Side padding keeps the centered text off the edges, and top padding separates it
			// from the ovals.
			Text(
				text = stringResource(id = R.string.zendraws_prestart),
				modifier = Modifier.padding(start = 18.dp, top = 26.dp, end = 18.dp),
				textAlign = TextAlign.Center,
				style = bodyTextStyle()
			)
		}
	}
}
