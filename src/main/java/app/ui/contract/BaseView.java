/*
 * Common view contract: switch a loading state and show an error message.
 */
package app.ui.contract;

public interface BaseView {
    void setLoading(boolean loading);
    void showError(String errorMessage);
}
