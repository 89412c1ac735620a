/*
 * A search bar: a rounded gray text field with a "Search" placeholder, laid over a 23dp band of
 * another gray along its top. The field shows searchText's value and hands every edit to
 * onSearchTextChanged, so typed text appears only once the caller updates that State.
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
import gartevo.sketchar.ui.gray14
import gartevo.sketchar.shared.ui.grayExtraLite4

@Composable
fun SearchField(searchText: State<String>, onSearchTextChanged: (String) -> Unit) {
    // The outer box takes the field's 45dp height; centered alignment applies to the field, while
    // the band overrides it with TopStart.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Drawn first, so it lies behind the field and can show only where the field's 16dp
        // rounded top corners curve inward.
        Box(
            Modifier
                .height(23.dp)
                .fillMaxWidth()
                .align(Alignment.TopStart)
                .background(grayExtraLite4)
        )
        // A transparent background and indicators leave the modifier's rounded gray14 fill as the
        // only background, with no underline.
        TextField(
            value = searchText.value,
            onValueChange = {
                onSearchTextChanged.invoke(it)
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = Color.Black,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            ),
            modifier = Modifier
                .height(45.dp)
                .fillMaxWidth()
                .background(color = gray14, shape = RoundedCornerShape(16.dp))
                .padding(start = 4.dp),
            placeholder = {
                Text(text = "Search")
            })
    }
}
