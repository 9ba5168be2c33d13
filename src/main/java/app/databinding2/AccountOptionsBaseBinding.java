/*
 * Abstract holder for the account options layout: it exposes the add account, change PIN and
 * manage accounts buttons as public final fields. A subclass constructor sets these fields once,
 * after it has looked the views up.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class AccountOptionsBaseBinding extends ViewDataBinding {
    public final Button addAccountButton;
    public final Button changePinButton;
    public final Button manageAccountsButton;

    protected AccountOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button addAccountButton, Button changePinButton, Button manageAccountsButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addAccountButton = addAccountButton;
        this.changePinButton = changePinButton;
        this.manageAccountsButton = manageAccountsButton;
    }
}
