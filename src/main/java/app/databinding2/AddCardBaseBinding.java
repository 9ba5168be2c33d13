/*
 * Abstract holder for the add-card layout, exposing the add button, the card number input and the
 * root ConstraintLayout as public final fields set by a subclass constructor. Because the root is
 * stored here, the subclass uses this.rootLayout instead of declaring a root field of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddCardBaseBinding extends ViewDataBinding {
    public final Button addCardButton;
    public final TextInputEditText cardNumberInput;
    public final ConstraintLayout rootLayout;

    protected AddCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnAdd, TextInputEditText etCardNum, ConstraintLayout parent,
        TextInputLayout tlCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addCardButton = btnAdd;
        this.cardNumberInput = etCardNum;
        this.rootLayout = parent;
    }
}
