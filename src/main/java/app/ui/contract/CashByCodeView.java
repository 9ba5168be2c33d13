/*
 * Cash-by-code callbacks: the submitted request, or a failure message and code; not a BaseView.
 */
package app.ui.contract;

import com.allenex.easypay.models.v3.CashByCodeRq;

public interface CashByCodeView {
    void onCashByCodeSubmitted(CashByCodeRq request);
    void onFailure(String message,int code);
}
