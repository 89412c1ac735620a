package gartevo.sketchar.pictureedit.style

private class TitleSemanticsLambda(
    private val title: String,
) : (
        androidx.compose.ui.semantics.SemanticsPropertyReceiver,
    ) -> Unit {
    override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) =
        androidx.compose.ui.semantics.J
            .f(semantics, title)
}
