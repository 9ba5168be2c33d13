/*
 * View callback that receives a bill inquiry response, plus loading and error display.
 */
package app.ui.contract;

import com.allenex.easypay.models.amr.billPaymentInquiryRs;

public interface BillInquiryView extends BaseView {
    void onInquiryResult(billPaymentInquiryRs.inqBillRs billInquiry);
}
