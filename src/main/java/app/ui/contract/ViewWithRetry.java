/*
 * View contract that adds a retry callback to loading and error display.
 */
package app.ui.contract;

public interface ViewWithRetry extends BaseView {
    void onRetry();
}
