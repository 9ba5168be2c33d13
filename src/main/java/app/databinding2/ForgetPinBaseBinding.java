/*
 * Abstract holder for the forget-PIN screen, exposing an included options binding and a Toolbar.
 * The constructor makes this binding the container of the included one through
 * setContainedBinding() as soon as it is stored.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ForgetPinBaseBinding extends ViewDataBinding {
    public final UsingOptionsBinding forgetPinContent;
    public final Toolbar toolbar;

    protected ForgetPinBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        UsingOptionsBinding forgetPinContent, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forgetPinContent = forgetPinContent;
        setContainedBinding(this.forgetPinContent);
        this.toolbar = toolbar;
    }
}
