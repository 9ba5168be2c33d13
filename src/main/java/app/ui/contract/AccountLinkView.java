/*
 * View callback that receives the accounts available to link, together with a result code.
 */
package app.ui.contract;

import com.allenex.easypay.models.response.AccountToLink;

import java.util.ArrayList;

public interface AccountLinkView extends BaseView{
    void onAccountsLoaded(ArrayList<AccountToLink> accountsToList,int code);
}
