/*
 * View contract that receives a result as a message and an integer code.
 */
package app.ui.contract;

public interface ResultView extends BaseView {
    void onResult(String message,int code);
}
