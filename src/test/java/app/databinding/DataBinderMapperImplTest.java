/*
 * Inflates three layouts through DataBindingUtil under the app theme and checks that each
 * binding's field for an included layout holds the expected binding type. Assigning each result to
 * a concrete Impl type also fails the test, with a ClassCastException, if a different binding
 * class comes back.
 */
package app.databinding;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.allenex.easypay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding2.AddAccountBindingImpl;
import app.databinding2.AddCardBinding;
import app.databinding2.AddTipBindingImpl;
import app.databinding2.AmountToPayBindingImpl;
import app.databinding2.CardSummaryBinding;
import app.databinding2.DashboardBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void layoutsWithIncludesInflateToTheBindingsTheMapperNames() {
        // Wraps the application context in AppTheme so theme attributes used by the layouts
        // resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DashboardBindingImpl home = DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false);
        assertTrue(home.userInfo instanceof CardSummaryBinding);
        AmountToPayBindingImpl amount = DataBindingUtil.inflate(inflater, R.layout.activity_amount_to_pay, null, false);
        assertTrue(amount.contentAmountToPay instanceof AddTipBindingImpl);
        AddAccountBindingImpl account = DataBindingUtil.inflate(inflater, R.layout.activity_add_new_account, null, false);
        assertTrue(account.contentAddAccount instanceof AddCardBinding);
    }
}
