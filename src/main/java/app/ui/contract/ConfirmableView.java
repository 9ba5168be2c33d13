/*
 * View contract that adds a confirmation callback to loading and error display.
 */
package app.ui.contract;

public interface ConfirmableView extends BaseView {
    void onConfirm();
}
