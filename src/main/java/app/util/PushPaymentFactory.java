/*
 * Builds a push payment request to a merchant from the session token of the PIN authentication
 * data, the current time, and fixed currency and country codes.
 */
package app.util;

import com.allenex.easypay.models.request.PushPaymentReq;
import com.allenex.easypay.helper.AppDefaults;
import app.databinding.UserSession;

public class PushPaymentFactory {
    public static PushPaymentReq buildPushPaymentRequest(String amount, String tipAmount, String accountId, String merchantId, String merchantName) {
        PushPaymentReq ppReq = new PushPaymentReq();
        ppReq.pushPaymentRq.setSessionToken(UserSession.getInstance().getPinAuthData().mPINAuthRs.sessionToken);
        ppReq.pushPaymentRq.setTrxDate(AppUtils.currentTimestamp());
        ppReq.pushPaymentRq.setTrxType(AppDefaults.flagByte);
        ppReq.pushPaymentRq.setAmount(amount);
        if (tipAmount != null) {
            ppReq.pushPaymentRq.setTipAmount(tipAmount);
            // A tip is sent separately and added into the amount: "100" with "10.5" gives "110.5",
            // and with "0" gives "100.0", as String.valueOf keeps a decimal.
            amount = String.valueOf(Double.parseDouble(amount) + Double.parseDouble(tipAmount));
            ppReq.pushPaymentRq.setAmount(amount);
        }
        else {
            ppReq.pushPaymentRq.setAmount(amount);
        }
        ppReq.pushPaymentRq.setCurrency("EGP");
        ppReq.pushPaymentRq.setAccountId(accountId);
        ppReq.pushPaymentRq.recipient.setId(merchantId);
        ppReq.pushPaymentRq.recipient.setCountry("EGY");
        // The recipient name is left unset when none is given.
        if (merchantName != null)
            ppReq.pushPaymentRq.recipient.setName(merchantName);
        return ppReq;
    }
}
