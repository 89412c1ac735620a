/*
 * Abstract activity base that fixes its parent's binding type to ViewBinding.
 */
package gartevo.sketchar.application;

import androidx.viewbinding.ViewBinding;

public abstract class BaseActivityJ<VB> extends BaseActivity<ViewBinding> {
}
