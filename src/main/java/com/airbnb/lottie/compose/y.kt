package com.airbnb.lottie.compose

import com.airbnb.lottie.model.e
import com.airbnb.lottie.value.b_2

class y<T: Any>(
	property: T?,
	val keyPath: e,
	val callback: (b_2<T>) -> T?,
) {
	// Wraps a fixed value in a callback that ignores the frame info.
	constructor(property: T?, keyPath: e, value: T?) :
		this(property, keyPath, { value })

	/**
	 * May be null, and w then places this entry in none of its lists.
	 */
	val property: T? = property
}
