package gartevo.sketchar.pictureedit.style

private class SelectFaceReference(
  private val viewModel: SketchifyViewModel,
) : (Int) -> Unit {
  /**
   * Forwards each face index to the view model's selectPortrait unchanged.
   */
  override fun invoke(index: Int) {
    viewModel.selectPortrait(index)
  }
}
