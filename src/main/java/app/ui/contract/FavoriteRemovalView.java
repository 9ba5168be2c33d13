/*
 * View callbacks that deliver a list of favorite remittances, or an error message from a removal.
 */
package app.ui.contract;

import com.allenex.easypay.models.response.FavoriteRem;

import java.util.List;

public interface FavoriteRemovalView extends BaseView{
    void onFavoriteRemittancesLoaded(List<FavoriteRem> removedFavorites);
    void onRemoveError(String errorMessage);
}
