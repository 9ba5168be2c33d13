/*
 * View callback for one page of statements and the cursor for the next page.
 */
package app.ui.contract;

import com.allenex.easypay.models.v3.Statement;

import java.util.List;

public interface StatementView extends BaseView{
    void onStatementsLoaded(List<Statement> statements, int nextPageCursor );
}
