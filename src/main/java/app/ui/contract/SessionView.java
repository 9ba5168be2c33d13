/*
 * View callbacks for an expired session and for a finished load, plus loading and errors.
 */
package app.ui.contract;

public interface SessionView extends BaseView {
    void onSessionExpired();
    void onLoaded();
}
