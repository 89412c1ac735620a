/*
 * A full-width search field that shows searchText and reports each edit through
 * onSearchTextChanged. It is drawn over a 23dp band in the top-section colour, so the upper half
 * of the 45dp field sits on that colour.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.topSectionColor
import gartevo.sketchar.navigation.content.NavContentLocals

@Composable
fun SearchBar(searchText: State<String>, onSearchTextChanged: (String) -> Unit) {
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // coloured band behind the upper part of the search field
        Box(modifier = Modifier
            .height(23.dp)
            .fillMaxWidth()
            .align(Alignment.TopCenter)
            .background(NavContentLocals.topSectionColor()))
        // The field is controlled: it shows only searchText.value, so typed text appears once the
        // caller updates that state. The transparent background and indicator colours leave only
        // the rounded fillTertiary background. RoundedCornerShape(16) gives corners of 16 percent,
        // about 7.2dp at this height.
        TextField(
            value = searchText.value,
            onValueChange = { onSearchTextChanged(it) },
            modifier = Modifier
                .height(45.dp)
                .fillMaxWidth()
                .background(NavContentLocals.colors.fillTertiary, RoundedCornerShape(16))
                .padding(start = 4.dp),
            placeholder = { Text(text = "Search") },
            colors = TextFieldDefaults.textFieldColors(
                textColor = NavContentLocals.colors.labelPrimary,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
        )
    }
}
