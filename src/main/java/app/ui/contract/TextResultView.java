/*
 * View contract that receives a plain text message, besides loading and error display.
 */
package app.ui.contract;

public interface TextResultView extends BaseView {
    void onMessage(String message);
}
