/*
 * View contract that adds a cancel callback to loading and error display.
 */
package app.ui.contract;

public interface CancelableView extends BaseView{
    void onCancel();
}
