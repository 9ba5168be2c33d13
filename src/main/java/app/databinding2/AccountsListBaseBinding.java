/*
 * Abstract holder for the accounts list layout, exposing a search button, a RecyclerView and a
 * Spinner as public final fields filled by a subclass constructor. The parameter names differ from
 * the fields: rvItems fills itemsList and spAccounts fills accountsSpinner.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AccountsListBaseBinding extends ViewDataBinding {
    public final Button searchButton;
    public final RecyclerView itemsList;
    public final Spinner accountsSpinner;

    protected AccountsListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnSearch, RecyclerView rvItems, Spinner spAccounts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchButton = btnSearch;
        this.itemsList = rvItems;
        this.accountsSpinner = spAccounts;
    }
}
