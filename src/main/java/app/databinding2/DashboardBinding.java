/*
 * Exposes the dashboard's six service cards and the nested user-info binding to callers. The
 * constructor receives all the located views, including logos, titles, the footer image and a
 * divider, but keeps only the cards and the nested binding. It registers the nested binding as
 * contained so that it rebinds with the dashboard.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class DashboardBinding extends ViewDataBinding {
  public final CardView billPaymentCard;
  public final CardView moneyTransferCard;
  public final CardView scanToPayCard;
  public final CardView topUpCard;
  public final CardView cashByCodeCard;
  public final CardView scanWithdrawCard;
  public final CardSummaryBaseBinding userInfo;
  /**
   * Parameters are matched by position against the concrete constructor's casts. Reordering the
   * runs of ImageView or TextView parameters would silently swap views.
   */
  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             CardView billPaymentCard, CardView moneyTransferCard, CardView scanToPayCard,
                             CardView topUpCard, CardView cashByCodeCard, CardView scanWithdrawCard,
                             CardSummaryBaseBinding userInfo, ImageView ivFooterBg, ImageView ivLogoBill,
                             ImageView ivLogoCashByCode, ImageView ivLogoRemittance, ImageView ivLogoScan,
                             ImageView ivScanWithdraw, TextView tvScanWithdraw, TextView tvTitleBill,
                             TextView tvTitleCashByCode, TextView tvTitleRemittance, TextView tvTitleScan,
                             View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billPaymentCard=billPaymentCard;
    this.moneyTransferCard=moneyTransferCard;
    this.scanToPayCard=scanToPayCard;
    this.topUpCard=topUpCard;
    this.cashByCodeCard=cashByCodeCard;
    this.scanWithdrawCard=scanWithdrawCard;
    this.userInfo=userInfo;
    setContainedBinding(this.userInfo);
  }
}
