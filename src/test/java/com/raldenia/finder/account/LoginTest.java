/*
 * Drives login, registration and password reset through the real screens against the test server.
 * Most tests create an account on the server with loggedIn, then clear the app's login with
 * loggedOutAgain, so the screen starts as a guest while the account still exists. Each test uses a
 * new phone from newPhone, so the accounts never clash. Server answers arrive on a worker thread,
 * so each step that needs one is followed by waitUntil on a toast, a finishing activity or a
 * stored SMS code. Assertions made straight after a tap, with no wait, expect a check the screen
 * makes before any request.
 */
package com.raldenia.finder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.AgreementActivity;
import com.raldenia.finder.ui.ForgetPasswordActivity;
import com.raldenia.finder.ui.LoginActivity;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    /**
     * tap idles the looper, but the caller must still wait for the server's answer.
     */
    private static void submit(LoginActivity login, String phone, String pwd) {
        type(login, R.id.login_account_et, phone);
        type(login, R.id.login_pwd_et, pwd);
        tap(login.findViewById(R.id.login_submit));
    }

    /**
     * Undoes only the app side of loggedIn, as the hasLogin checks confirm; the server account and
     * its password remain.
     */
    private static void loggedOutAgain() {
        UserHelper.getInstance(context()).cleanLogin();
    }

    @Test
    public void doneOnKeyboardLogsInAndPrefillsPhoneNextTime() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "secret1");
        loggedOutAgain();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account_et, phone);
        type(login, R.id.login_pwd_et, "secret1");
        ((EditText) login.findViewById(R.id.login_pwd_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> login.isFinishing());
        assertEquals(phone, UserHelper.getInstance(context()).getUserBean().phone);
        assertTrue(UserHelper.getInstance(context()).hasLogin());
        // Started normally rather than for a result, the screen goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), started(login));

        // A new login screen is prefilled with the phone of the last login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.login_account_et));
    }

    @Test
    public void refusesBadInputAndWrongPasswordAndReturnsOkWhenStartedForResult() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "secret1");
        loggedOutAgain();
        // A bare Activity is the caller, so next() can build LoginActivity from the Intent started
        // with request code 5.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startActivityForResult(caller, 5);
        final LoginActivity login = next(caller, LoginActivity.class);
        String badPhone = login.getString(R.string.phone_wrong_tip);
        // Each row is a phone, a password and the expected toast. The rows are the phone with its
        // first digit turned into 2, the phone without its first digit (10 digits instead of 11),
        // a five-character password, and a well-formed login with the wrong password, which only
        // the server can refuse.
        String[][] bad = {{"2" + phone.substring(1), "secret1", badPhone}, {phone.substring(1), "secret1", badPhone},
                {phone, "12345", login.getString(R.string.pwd_wrong_message)}, {phone, "secret2", "密码错误"}};
        for (final String[] b : bad) {
            // The first two rows expect the same text, so without a reset the earlier toast would
            // satisfy the second wait at once.
            ShadowToast.reset();
            submit(login, b[0], b[1]);
            waitUntil(() -> b[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(login.isFinishing());
        assertFalse(UserHelper.getInstance(context()).hasLogin());

        submit(login, phone, "secret1");
        waitUntil(() -> login.isFinishing());
        // Started for a result, the screen finishes with RESULT_OK and opens nothing, unlike the
        // plain start in the first test.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(UserHelper.getInstance(context()).hasLogin());
    }

    @Test
    public void registerGetsCodeShowsAgreementRegistersAndLogsIn() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An invalid 10-digit number is typed before registration opens, and the first get-code
        // tap below is expected to be refused with the phone tip.
        type(login, R.id.login_account_et, phone.substring(1));
        tap(login.findViewById(R.id.login_reg));
        final RegisterActivity reg = next(login, RegisterActivity.class);
        tap(reg.findViewById(R.id.get_code));
        assertEquals(reg.getString(R.string.phone_wrong_tip), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_account, phone);
        tap(reg.findViewById(R.id.get_code));
        // Once the code request succeeds, the phone field is locked and the button shows a
        // countdown.
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.findViewById(R.id.reg_account).isEnabled());
        assertTrue(text(reg, R.id.get_code).endsWith("秒后获取"));

        tap(reg.findViewById(R.id.user_agree_tv));
        final AgreementActivity agreement = next(reg, AgreementActivity.class);
        // The agreement text appears only after setup, so the test waits for it.
        waitUntil(() -> text(agreement, R.id.agreement_tv).startsWith("用户协议"));

        type(reg, R.id.reg_pwd, "secret1");
        // A wrong five-digit code is refused at once; the real one is then read from the server's
        // store with type 1.
        type(reg, R.id.code_reg, "12345");
        tap(reg.findViewById(R.id.reg_submit));
        assertEquals(reg.getString(R.string.code_wrong_message), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.code_reg, smsCode(phone, 1));
        tap(reg.findViewById(R.id.reg_submit));
        waitUntil(() -> reg.isFinishing());
        // A successful registration also logs in and goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), started(reg));
        assertTrue(UserHelper.getInstance(context()).hasLogin());
        assertEquals(phone, UserHelper.getInstance(context()).getUserBean().phone);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(next, R.id.login_account_et));
    }

    @Test
    public void forgottenPasswordResetsItAndReturnsThePhoneToLogin() throws Exception {
        final String phone = newPhone();
        loggedIn(phone, "oldpwd1");
        loggedOutAgain();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_account_et, phone);
        // Type 2 is the reset code, and the wait polls the server's code map until the get-code
        // request has reached it.
        tap(login.findViewById(R.id.login_forgot_tv));
        final ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        tap(forget.findViewById(R.id.forget_get_code));
        waitUntil(() -> smsCode(phone, 2) != null);
        type(forget, R.id.code_forget, smsCode(phone, 2));
        type(forget, R.id.forget_pwd, "newpwd1");
        tap(forget.findViewById(R.id.forget_submit));
        waitUntil(() -> forget.isFinishing());
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // The field is cleared first, so the phone found there after giveBack must come from the
        // reset screen's result.
        type(login, R.id.login_account_et, "");
        // Delivers the reset screen's result code and Intent to the login screen, as the framework
        // would on return.
        giveBack(login, forget);
        assertEquals(phone, text(login, R.id.login_account_et));

        // The old password must now be refused and the new one accepted.
        submit(login, phone, "oldpwd1");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(login, phone, "newpwd1");
        waitUntil(() -> login.isFinishing());
        assertTrue(UserHelper.getInstance(context()).hasLogin());
    }
}
