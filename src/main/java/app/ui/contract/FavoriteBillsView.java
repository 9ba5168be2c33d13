/*
 * View callbacks for favorite bills: the loaded list with a code, or an error message with a code.
 */
package app.ui.contract;

import com.allenex.easypay.models.response.FavoriteBill;

import java.util.List;

public interface FavoriteBillsView extends BaseView {
    void onFavoritesLoaded(List<FavoriteBill> favoriteBills,int code);
    void onError(String message,int code);
}
