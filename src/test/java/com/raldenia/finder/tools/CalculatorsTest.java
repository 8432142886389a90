/*
 * Tests the mortgage, deed tax and buying power calculators and the me-tab links that open them.
 * Each form is built directly, filled through its text fields and picker dialogs, and checked
 * through the result screen that calculate opens; recalculate finishes that screen and hands its
 * result back so the form's reset can be checked. Expected amounts are worked out in the test by
 * instalment, principal and assertBuyAbility and compared with the text shown. Most tests call
 * storeServerRates first, because the first test shows that the mortgage and buying power links
 * refuse to open without stored rates.
 */
package com.raldenia.finder.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.NumberPicker;

import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.tools.BuyAbilityActivity;
import com.raldenia.finder.ui.tools.BuyAbilityResultActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorResultActivity;
import com.raldenia.finder.ui.tools.TaxCalculatorActivity;
import com.raldenia.finder.ui.tools.TaxCalculatorResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Mortgage, deed tax and buying power screens; expected amounts use the standard formulas and the
 * server's rates (stubs/server/data/basic.json).
 */
public class CalculatorsTest extends ServerTestBase {

    private static <T extends Activity> T open(Class<T> type) {
        // setup drives the activity to a resumed, visible state, with an intent that has no
        // extras.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void assertAmount(double expected, Activity a, int id) {
        // The allowed error is 1e-5 of the amount plus 0.011, so values rounded to two decimals
        // pass; for 42000, for example, the tolerance is about 0.43.
        assertEquals(expected, Double.parseDouble(text(a, id)), Math.abs(expected) * 1e-5 + 0.011);
    }

    /** Opens the picker of the row and confirms the item at position. */
    private static void pick(Activity a, int rowId, int position) {
        tap(a.findViewById(rowId));
        // The row opens a picker dialog; setting the value and then confirming applies the
        // position and closes the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.wheel_dialog_picker)).setValue(position);
        dialog.findViewById(R.id.wheel_dialog_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Taps calculate and opens the result screen it starts. */
    private static Activity calculate(Activity form, Class<? extends Activity> result) {
        tap(form.findViewById(R.id.calculation_button));
        return next(form, result);
    }

    /** Taps recalculate on the result and hands its result back to the form. */
    private static void recalculate(Activity form, Activity result) {
        tap(result.findViewById(R.id.recalculation_button));
        // Tapping recalculate finishes the result screen, and its result is then passed back to
        // the form.
        assertTrue(result.isFinishing());
        giveBack(form, result);
    }

    /** {monthly pay, interest} of equal instalments: M = P·r(1+r)^n/((1+r)^n−1). */
    private static double[] instalment(double loan, double annual, int years) {
        // r is the monthly rate and t is (1+r)^n. For example, 700000 at 3.25% over 20 years gives
        // r ≈ 0.0027083, n = 240 and t ≈ 1.914, for a monthly payment of about 3970.
        double r = annual / 12, t = Math.pow(1 + r, years * 12);
        double month = loan * r * t / (t - 1);
        // Interest is the sum of all payments minus the loan.
        return new double[]{month, month * years * 12 - loan};
    }

    /** {first month, monthly decrease, interest} of equal principal. */
    private static double[] principal(double loan, double annual, int years) {
        double r = annual / 12;
        int n = years * 12;
        // The first month pays loan/n plus interest on the whole loan, and the interest then falls
        // by loan/n·r each month; total interest is r·loan·(n+1)/2. For 700000 at 3.25% over 20
        // years, that is 4812.50 in the first month, a drop of about 7.90 each month, and about
        // 228448 in all.
        return new double[]{loan / n + loan * r, loan / n * r, (n + 1) * loan * r / 2};
    }

    /**
     * money_total_textView is checked against the equal-principal total interest.
     */
    private static void assertMortgage(Activity result, double[] inst, double[] prin) {
        assertAmount(inst[0], result, R.id.month_pay_textView);
        assertAmount(inst[1], result, R.id.interest_total_textView);
        assertAmount(prin[0], result, R.id.first_month_pay_textView);
        assertAmount(prin[1], result, R.id.month_decrease_textView);
        assertAmount(prin[2], result, R.id.money_total_textView);
    }

    @Test
    public void meTabLinksOpenCalculatorsOnlyWithRates() throws Exception {
        // Points the app at a server address where the rate fetch fails, as the awaited toast
        // confirms.
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString("server_url", "http://localhost:1").commit();
        MainActivity main = openMain().get();
        String noRates = context().getString(R.string.cannt_get_rate_object);
        waitUntil(() -> ShadowToast.showedToast(noRates));
        tapTab(main.findViewById(R.id.tab_my_tv));

        int toasts = ShadowToast.shownToastCount();
        tap(main.findViewById(R.id.fangdai_textView));
        tap(main.findViewById(R.id.evaluate_textView));
        // Without rates, each of the two taps shows one toast and starts nothing.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With rates stored, all three links open their screens.
        storeServerRates();
        assertOpens(main, R.id.fangdai_textView, MortgageCalculatorActivity.class);
        assertOpens(main, R.id.tax_textView, TaxCalculatorActivity.class);
        assertOpens(main, R.id.evaluate_textView, BuyAbilityActivity.class);
    }

    private static void assertOpens(Activity from, int id, Class<?> type) {
        tap(from.findViewById(id));
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mortgageProvidentFundDefaultsAndRecalculate() throws Exception {
        storeServerRates();
        MortgageCalculatorActivity form = open(MortgageCalculatorActivity.class);
        View button = form.findViewById(R.id.calculation_button);
        assertEquals("公积金贷款", text(form, R.id.mortgage_mode_textView));
        assertEquals("基准利率 (3.25%)", text(form, R.id.mortgage_rate_textView));
        assertEquals("20年(240期)", text(form, R.id.mortgage_year_textView));
        // Calculate stays disabled until a loan amount is entered.
        assertFalse(button.isEnabled());

        type(form, R.id.house_total_price_editText, "100");
        // A total price of 100 fills both loan fields with 70, which matches the 30.0 down payment
        // shown in the result.
        assertEquals("70", text(form, R.id.mortgage_total_price_editText));
        assertEquals("70", text(form, R.id.provident_fund_mortgage_editText));
        assertTrue(button.isEnabled());
        type(form, R.id.mortgage_total_price_editText, "");
        // Emptying the loan field disables the button again.
        assertFalse(button.isEnabled());
        type(form, R.id.mortgage_total_price_editText, "70");

        Activity result = calculate(form, MortgageCalculatorResultActivity.class);
        // Amounts are in units of 10 000, so the formulas use a loan of 700000.
        assertEquals("100.0", text(result, R.id.house_total_price_textView));
        assertEquals("30.0", text(result, R.id.first_pay_money_textView));
        assertEquals("70.0", text(result, R.id.loan_money_textView));
        assertMortgage(result, instalment(700000, 0.0325, 20), principal(700000, 0.0325, 20));

        recalculate(form, result);
        // Recalculate empties both price fields and disables the button.
        assertEquals("", text(form, R.id.house_total_price_editText));
        assertEquals("", text(form, R.id.mortgage_total_price_editText));
        assertFalse(button.isEnabled());
    }

    @Test
    public void mortgagePickersChangeModeRatesYearsAndDownPayment() throws Exception {
        storeServerRates();
        MortgageCalculatorActivity form = open(MortgageCalculatorActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.commerce_mortgage_rate_layout).getVisibility());
        // Position 2 is the combined loan, which shows both amount rows.
        pick(form, R.id.mortgage_mode_layout, 2);
        assertEquals("组合贷款", text(form, R.id.mortgage_mode_textView));
        assertEquals(View.VISIBLE, form.findViewById(R.id.commerce_mortgage_money_layout).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.provident_fund_mortgage_money_layout).getVisibility());
        // The default term's commercial base is the server's, not the built-in one.
        assertEquals("基准利率 (4.90%)", text(form, R.id.commerce_mortgage_rate_textView));

        pick(form, R.id.commerce_mortgage_rate_layout, 0);
        // Year position 4 means 4 years; the new term puts both rates back on that band's base,
        // which drops the commercial choice made before.
        pick(form, R.id.mortgage_year_layout, 4);
        // A new term puts both rates back on the base of its band.
        assertEquals("4年(48期)", text(form, R.id.mortgage_year_textView));
        assertEquals("基准利率 (2.75%)", text(form, R.id.mortgage_rate_textView));
        assertEquals("基准利率 (4.75%)", text(form, R.id.commerce_mortgage_rate_textView));
        pick(form, R.id.commerce_mortgage_rate_layout, 8);
        // Position 8 is the 1.1 times multiple of the base rate.
        assertTrue(text(form, R.id.commerce_mortgage_rate_textView).startsWith("1.1倍"));

        type(form, R.id.house_total_price_editText, "100");
        // Down payment position 4 is 50%, so a price of 100 leaves a loan of 50, split here into
        // 30 provident fund and 20 commercial.
        pick(form, R.id.down_pay_layout, 4);
        assertEquals("5成", text(form, R.id.down_pay_textView));
        assertEquals("50", text(form, R.id.mortgage_total_price_editText));
        type(form, R.id.provident_fund_mortgage_editText, "30");
        type(form, R.id.commerce_mortgage_editText, "20");

        Activity result = calculate(form, MortgageCalculatorResultActivity.class);
        assertEquals("50.0", text(result, R.id.first_pay_money_textView));
        // Each part of the combined loan is worked out at its own rate, 300000 at 2.75% and 200000
        // at 5.225% (4.75% × 1.1), and the two results are added.
        double[] fi = instalment(300000, 0.0275, 4), bi = instalment(200000, 0.0475 * 1.1, 4);
        double[] fp = principal(300000, 0.0275, 4), bp = principal(200000, 0.0475 * 1.1, 4);
        assertMortgage(result, new double[]{fi[0] + bi[0], fi[1] + bi[1]},
                new double[]{fp[0] + bp[0], fp[1] + bp[1], fp[2] + bp[2]});

        // Commercial only: the whole loan at the commercial rate; 1 year uses the one-year base.
        pick(form, R.id.mortgage_mode_layout, 0);
        assertEquals(View.GONE, form.findViewById(R.id.provident_fund_mortgage_rate_layout).getVisibility());
        // Year position 1 is 1 year; the whole 500000 is lent at the one-year base of 4.35%.
        pick(form, R.id.mortgage_year_layout, 1);
        result = calculate(form, MortgageCalculatorResultActivity.class);
        assertMortgage(result, instalment(500000, 0.0435, 1), principal(500000, 0.0435, 1));
    }

    private static Activity tax(TaxCalculatorActivity form, String price, String area) {
        type(form, R.id.unit_price_editText, price);
        type(form, R.id.area_editText, area);
        return calculate(form, TaxCalculatorResultActivity.class);
    }

    @Test
    public void deedTaxNeedsBothFieldsShowsTotalAndTaxAndRecalculateClears() {
        TaxCalculatorActivity form = open(TaxCalculatorActivity.class);
        type(form, R.id.unit_price_editText, "20000");
        // With only the unit price filled, calculate stays disabled.
        assertFalse(form.findViewById(R.id.calculation_button).isEnabled());
        Activity result = tax(form, "20000", "140");
        // 20000 × 140 = 2 800 000, shown as 280.0 in units of 10 000; the tax is 1.5% of that,
        // 42000, and the total equals the tax.
        assertEquals("280.0", text(result, R.id.house_total_price_textView));
        assertAmount(42000, result, R.id.deed_tax_textView);
        assertAmount(42000, result, R.id.total_textView);
        recalculate(form, result);
        // Unlike the mortgage form, recalculate here resets the fields to "0" rather than empty.
        assertEquals("0", text(form, R.id.unit_price_editText));
        assertEquals("0", text(form, R.id.area_editText));
    }

    @Test
    public void deedTaxTiers() {
        TaxCalculatorActivity form = open(TaxCalculatorActivity.class);
        // At a unit price of 10000: 150 m² is taxed 3% (45000), 90 m² is taxed 1.5% (13500) and 80
        // m² is taxed 1% (8000).
        assertAmount(45000, tax(form, "10000", "150"), R.id.deed_tax_textView);
        assertAmount(13500, tax(form, "10000", "90"), R.id.deed_tax_textView);
        assertAmount(8000, tax(form, "10000", "80"), R.id.deed_tax_textView);
        pick(form, R.id.property_layout, 1);
        assertEquals("非首套/非唯一住房", text(form, R.id.property_textView));
        // Once the home is marked as not the first or only one, the same 80 m² is taxed 1.5%,
        // giving 12000.
        assertAmount(12000, tax(form, "10000", "80"), R.id.deed_tax_textView);
    }

    /** Savings + present value of the monthly pay, in 10 000s, and per area. */
    private static void assertBuyAbility(Activity result, double savings, double pay, double annual,
            int years, int area) {
        // Adds the present value of n monthly payments at rate r to the savings. For example, 5000
        // a month over 240 months at 4.9% is worth about 764000, so the total is about 126.4 (in
        // 10 000s), or about 12640 per m² over 100 m².
        double r = annual / 12, total = savings * 10000 + pay * (1 - Math.pow(1 + r, -years * 12)) / r;
        assertAmount(total / 10000, result, R.id.available_buy_house_money_textView);
        assertAmount(total / area, result, R.id.first_pay_money_textView);
    }

    @Test
    public void buyingPowerNeedsAllFieldsUsesTheTermsRateBandAndRecalculateClears() throws Exception {
        storeServerRates();
        BuyAbilityActivity form = open(BuyAbilityActivity.class);
        View button = form.findViewById(R.id.calculation_button);
        type(form, R.id.available_buy_house_money_editText, "50");
        type(form, R.id.family_month_income_money_editText, "20000");
        type(form, R.id.month_pay_editText, "5000");
        // Savings, income and monthly payment are not enough; the button turns on only once the
        // area is filled in.
        assertFalse(button.isEnabled());
        type(form, R.id.schedule_buy_house_area_editText, "100");
        assertTrue(button.isEnabled());
        assertEquals("20年(240期)", text(form, R.id.mortgage_year_textView));
        // The default 20-year term uses the 4.9% rate.
        assertBuyAbility(calculate(form, BuyAbilityResultActivity.class), 50, 5000, 0.049, 20, 100);

        // Year position 5 is 5 years, which falls in the 4.75% band.
        pick(form, R.id.mortgage_year_layout, 5);
        Activity result = calculate(form, BuyAbilityResultActivity.class);
        assertBuyAbility(result, 50, 5000, 0.0475, 5, 100);

        recalculate(form, result);
        // Recalculate resets all four fields to "0" and disables the button.
        assertEquals("0", text(form, R.id.available_buy_house_money_editText));
        assertEquals("0", text(form, R.id.family_month_income_money_editText));
        assertEquals("0", text(form, R.id.month_pay_editText));
        assertEquals("0", text(form, R.id.schedule_buy_house_area_editText));
        assertFalse(button.isEnabled());
    }
}
