/*
 * Groups a mixed list of y entries into typed lists according to the runtime class of each entry's
 * property, so each kind can be read through its own typed field. The secondary constructor runs
 * one filter per type and keeps the input order within each list. An entry whose property is null
 * matches no filter and is dropped.
 */
package com.airbnb.lottie.compose

import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Typeface
import com.airbnb.lottie.value.d

/**
 * The casts are unchecked because each one rests only on the is-check of the property, not on the
 * callback's type.
 */
@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class w(
	val intProperties: List<y<Int>>,
	val pointFProperties: List<y<PointF>>,
	val floatProperties: List<y<Float>>,
	val scaleProperties: List<y<d>>,
	val colorFilterProperties: List<y<ColorFilter>>,
	val intArrayProperties: List<y<Array<Any>>>,
	val typefaceProperties: List<y<Typeface>>,
	val bitmapProperties: List<y<Bitmap>>,
	val charSequenceProperties: List<y<CharSequence>>,
	val pathProperties: List<y<Path>>,
) {
	/**
	 * Any array, whatever its element type, lands in intArrayProperties.
	 */
	constructor(properties: List<y<out Any>>) : this(
		properties.filter { it.property is Int } as List<y<Int>>,
		properties.filter { it.property is PointF } as List<y<PointF>>,
		properties.filter { it.property is Float } as List<y<Float>>,
		properties.filter { it.property is d }   as List<y<d>>,
		properties.filter { it.property is ColorFilter } as List<y<ColorFilter>>,
		properties.filter { it.property is Array<*> } as List<y<Array<Any>>>,
		properties.filter { it.property is Typeface } as List<y<Typeface>>,
		properties.filter { it.property is Bitmap }   as List<y<Bitmap>>,
		properties.filter { it.property is CharSequence } as List<y<CharSequence>>,
		properties.filter { it.property is Path } as List<y<Path>>,
	)
}
