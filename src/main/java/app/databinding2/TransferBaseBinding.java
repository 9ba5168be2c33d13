/*
 * Abstract holder for the transfer layout, exposing the transfer button, the amount input and the
 * from and to account spinners as public final fields. The constructor takes nine views, including
 * two Spinners and three TextViews side by side. The subclass must pass the from spinner before
 * the to spinner, because they are told apart only by position.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class TransferBaseBinding extends ViewDataBinding {
    public final Button transferButton;
    public final TextInputEditText amountInput;
    public final Spinner fromAccountSpinner;
    public final Spinner toAccountSpinner;

    protected TransferBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnTransfer, TextInputEditText etAmount,
        View horLine, Spinner spFromAccounts,
        Spinner spToAccounts, TextInputLayout tlAmount,
        TextView tvFromAccount, TextView tvTitle, TextView tvToAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transferButton = btnTransfer;
        this.amountInput = etAmount;
        this.fromAccountSpinner = spFromAccounts;
        this.toAccountSpinner = spToAccounts;
    }
}
