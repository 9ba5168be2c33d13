/*
 * View contract that adds a refresh callback to loading and error display.
 */
package app.ui.contract;

public interface RefreshableView extends BaseView {
    void onRefresh();
}
