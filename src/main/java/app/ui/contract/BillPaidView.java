/*
 * View callback that receives the result of paying a bill, plus loading and error display.
 */
package app.ui.contract;

import com.allenex.easypay.models.amr.billPaymentPayRs;

public interface BillPaidView  extends BaseView{
    void onBillPaid(billPaymentPayRs.payBillRs paymentResult);
}
