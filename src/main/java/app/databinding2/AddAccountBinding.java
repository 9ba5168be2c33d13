/*
 * Holds references to the views of an account-adding screen: a nested binding for its content, the
 * coordinator layout and the toolbar. Subclasses pass in views they have already located, and the
 * constructor only stores them.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AddAccountBinding extends ViewDataBinding {
  public final AddCardBaseBinding contentAddAccount;

  public final CoordinatorLayout coordinatorLayout;

  public final Toolbar toolbar;

  protected AddAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AddCardBaseBinding contentAddAccount, CoordinatorLayout coordinatorLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentAddAccount = contentAddAccount;
    // Links the nested binding to this one as its container, so the nested binding is rebound as
    // part of this binding.
    setContainedBinding(this.contentAddAccount);
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }
}
