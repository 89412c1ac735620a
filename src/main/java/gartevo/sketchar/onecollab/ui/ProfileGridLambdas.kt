/*
 * Two grid item lambdas, each drawing an empty box that fills its cell, through spacer A or spacer
 * B.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

object ProfileGridLambdas {
    val lambda1: @Composable LazyGridItemScope.() -> Unit = {
        ProfileGridSpacerLambdaA()
    }

    val lambda2: @Composable LazyGridItemScope.() -> Unit = {
        ProfileGridSpacerLambdaB()
    }
}
