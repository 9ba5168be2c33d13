/*
 * Abstract holder for the registration layout, exposing the register and skip buttons, the mobile,
 * nid and card number inputs and the root ConstraintLayout as public final fields. The constructor
 * takes nine views, including three TextInputEditText and three TextInputLayout parameters of the
 * same type. The subclass must pass each one from its matching slot, because a swap would still
 * compile.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RegisterBaseBinding extends ViewDataBinding {
    public final Button registerButton;
    public final Button skipButton;
    public final TextInputEditText mobileInput;
    public final TextInputEditText nidInput;
    public final TextInputEditText cardNumberInput;
    public final ConstraintLayout rootLayout;

    protected RegisterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button btnRegister, Button btnSkip, TextInputEditText etCardNum,
        TextInputEditText etMobile, TextInputEditText etNid,
        ConstraintLayout parent, TextInputLayout tlCard,
        TextInputLayout tlMobile, TextInputLayout tlNid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.registerButton = btnRegister;
        this.skipButton = btnSkip;
        this.mobileInput = etMobile;
        this.nidInput = etNid;
        this.cardNumberInput = etCardNum;
        this.rootLayout = parent;
    }
}
