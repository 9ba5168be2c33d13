/*
 * Validates the inputs of a cash-by-code form and, when they all pass, gives a built CashByCodeRq
 * to the view. It sends nothing itself. The checks run in a fixed order and stop at the first
 * failure, and each failure is reported through onFailure with code 0.
 */
package app.network.presenter;

import android.content.Context;

import com.allenex.easypay.R;
import com.allenex.easypay.models.v3.CashByCodeRq;
import com.google.gson.Gson;

import app.ui.contract.CashByCodeView;
import app.util.AppUtils;

public class CashByCodePresenter2 {
    private CashByCodeView view;
    private Context context;

    public CashByCodePresenter2(Context context) {
        this.context = context;
        this.view = (CashByCodeView) context;
        new Gson();
    }


    public void submitCashByCode(String code, String nid, String mobile, String amount, int bankId) {
        boolean isSubmittable = code != null && !code.isEmpty() &&
                nid != null && !nid.isEmpty() &&
                mobile != null && !mobile.isEmpty() &&
                amount != null && !amount.isEmpty() && bankId != 0;
        if (!isSubmittable) {
            this.view.onFailure(context.getString(R.string.msg_missing_fields), 0);
            return;
        }
        // The national ID must be exactly 14 characters and pass AppUtils.validateChecksum. A
        // 13-character value fails on length, so the checksum is never run for it.
        if (nid.length() != 14 || !AppUtils.validateChecksum(nid)) {
            this.view.onFailure(context.getString(R.string.msg_incorrect_nid), 0);
            return;
        }
        if (mobile.length() != 11) {
            this.view.onFailure(context.getString(R.string.msg_incorrect_mobile_number), 0);
            return;
        }
        // The amount text is parsed here: "150" becomes 150.0, and text that parseDouble cannot
        // read throws NumberFormatException.
        this.view.onCashByCodeSubmitted(new CashByCodeRq(code, nid, mobile, Double.parseDouble(amount)));
    }
}
