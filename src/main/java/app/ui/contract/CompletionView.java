/*
 * View contract that adds a completion callback to loading and error display.
 */
package app.ui.contract;

public interface CompletionView extends BaseView{
    void onComplete();
}
