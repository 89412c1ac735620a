package gartevo.sketchar.learn.ui.featured

import kotlin.jvm.internal.Ref
import gartevo.sketchar.learn.ui.ItemForSchoolPager

// The list can be replaced by the caller, so it is read through the shared reference on each call.
internal fun itemKeyProvider(
    elements2: Ref.ObjectRef<List<ItemForSchoolPager>>,
): (Int) -> Any = { index ->
    elements2.element[index].id
}
