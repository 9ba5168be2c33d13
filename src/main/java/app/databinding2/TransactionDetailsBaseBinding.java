/*
 * Abstract holder for the transaction details screen, exposing an included bill transaction item
 * binding and a Toolbar. The constructor makes this binding the container of the included one
 * through setContainedBinding(), and the subclass keeps the root itself.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class TransactionDetailsBaseBinding extends ViewDataBinding {
    public final BillTrxItemBinding transactionDetailsContent;
    public final Toolbar toolbar;

    protected TransactionDetailsBaseBinding(Object _bindingComponent, View _root,
        int _localFieldCount, BillTrxItemBinding transactionDetailsContent,
        Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transactionDetailsContent = transactionDetailsContent;
        setContainedBinding(this.transactionDetailsContent);
        this.toolbar = toolbar;
    }
}
