/*
 * Compares dot-separated version strings part by part and returns a negative, zero or positive
 * result, or null when a differing part contains no digits. compare first gives both versions the
 * same number of parts. compareVersionArrays then walks the parts, splitting each differing one
 * with prepareNumAndLetters and breaking ties on its letters via addZerosIfNeeded.
 */
package com.eltenix.analytics.internal.helpfultools

import java.util.Locale
import kotlin.math.abs

class VersionCompare {

    companion object {
        fun compare(first: String, second: String): Int? {
            if (first == second) return 0

            // Example: "1.2" against "1.2.0" pads the first to 1,2,0 and yields 0.
            val firstVersion = first.split('.').toMutableList()
            val secondVersion = second.split('.').toMutableList()
            val difference = firstVersion.size - secondVersion.size

            if (difference == 0) {
                return compareVersionArrays(firstVersion, secondVersion)
            }

            // Pad the shorter version with "0" parts so both have the same length
            val zerosArray = mutableListOf<String>()
            for (position in 0 until abs(difference)) {
                zerosArray.add("0")
            }
            if (difference > 0) {
                secondVersion.addAll(zerosArray)
            } else {
                firstVersion.addAll(zerosArray)
            }

            return compareVersionArrays(firstVersion, secondVersion)
        }

        private fun compareVersionArrays(firstArray: MutableList<String>,
                                         secondArray: MutableList<String>): Int? {
            // Identical parts are skipped; for "1.10" vs "1.9" the second part gives 10 against 9,
            // a positive result.
            firstArray.forEachIndexed { pos, _ ->
                if (firstArray[pos] != secondArray[pos]) {

                    val (firstNumber, firstLetters) =
                        prepareNumAndLetters(firstArray[pos]) ?: return null
                    val (secondNumber, secondLetters) =
                        prepareNumAndLetters(secondArray[pos]) ?: return null

                    if (firstNumber != secondNumber) {
                        return firstNumber.toInt().compareTo(secondNumber.toInt())
                    }

                    // A part without letters ranks lower, so "1.2" is less than "1.2b".
                    if (firstLetters != secondLetters) {
                        if (firstLetters.isEmpty()) return -1
                        if (secondLetters.isEmpty()) return 1

                        // Letters are compared ignoring case after the shorter one is padded with
                        // '0', which sorts below lowercase letters. "b" vs "ba" becomes "b0" vs
                        // "ba", giving a negative result. Parts that are equal ignoring case fall
                        // through to the next part.
                        val (lhs, rhs) = addZerosIfNeeded(firstLetters.lowercase(Locale.ROOT),
                            secondLetters.lowercase(Locale.ROOT))
                        lhs.forEachIndexed { position, _ ->
                            if (lhs[position] != rhs[position]) {
                                return lhs[position].compareTo(rhs[position])
                            }
                        }
                    }
                }
            }

            return 0
        }

        /**
         * Collects digits and other characters wherever they appear, so "1a2" splits into "12" and
         * "a".
         */
        private fun prepareNumAndLetters(rawString: String): Pair<String, String>? {
            var number = ""
            var letters = ""
            rawString.forEach {
                if (it.isDigit()) {
                    number += it
                } else {
                    letters += it
                }
            }

            if (number.isEmpty()) return null

            return Pair(number, letters)
        }

        private fun addZerosIfNeeded(firstString: String,
                                     secondString: String): Pair<String, String> {
            val length = firstString.length - secondString.length
            var lhs = firstString
            var rhs = secondString

            if (length == 0) {
                return Pair(lhs, rhs)
            }

            var addString = ""
            for (position in 0 until abs(length)) {
                addString += "0"
            }

            if (length > 0) {
                rhs += addString
            } else {
                lhs += addString
            }

            return Pair(lhs, rhs)
        }

    }

}
