/*
 * Abstract binding for a screen with three option buttons, NID, OTP and questions, each stored as
 * a field from the positional constructor arguments.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class UsingOptionsBinding extends ViewDataBinding {
  public final Button btnUsingNid;

  public final Button btnUsingOtp;

  public final Button btnUsingQuestions;

  protected UsingOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnUsingNid, Button btnUsingOtp, Button btnUsingQuestions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUsingNid = btnUsingNid;
    this.btnUsingOtp = btnUsingOtp;
    this.btnUsingQuestions = btnUsingQuestions;
  }
}
