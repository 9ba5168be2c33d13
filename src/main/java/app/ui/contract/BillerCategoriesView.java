/*
 * View callback that delivers loaded biller categories, plus loading and error display.
 */
package app.ui.contract;

import com.allenex.easypay.models.BillPayment.BillerCategories;

public interface BillerCategoriesView extends BaseView {

    void onCategoriesLoaded(BillerCategories billerCategories);
}
