/*
 * Signs a user in with phone number and password, validating both locally before sending a login
 * request through a lazily created HttpClient. On success the user is saved through UserHelper,
 * and the phone is stored in the WelcomeActivity.START_UP preferences, which prefill the account
 * field on the next visit. The destination afterwards depends on the "code" extra. A plain start
 * leads to MainActivity in a fresh task, while a start for result returns RESULT_OK to the caller.
 * Register and forgot-password taps pass the typed account on to those screens.
 */
package com.raldenia.finder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.finder.R;
import com.raldenia.finder.api.LoginApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录
 */
public class LoginActivity extends RaldeniaActivity implements TextView.OnEditorActionListener {


    @InjectView(R.id.login_account_et)
    ClearableEditText mLoginAccountEt;
    @InjectView(R.id.login_pwd_et)
    ClearableEditText mLoginPwdEt;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.login_submit)
    TextView mLoginSubmit;

    private SharedPreferences sp;//启动缓存
    /**
     * Used as the request code for ForgetPasswordActivity. onActivityResult does not check it and
     * handles any RESULT_OK result that carries data.
     */
    private final int RESULT_FORGETPASSWORD = 1;//忘记密码
    private HttpClient httpClient;

    /**
     * context must be an Activity, because it is cast to one for the slide-up transition.
     * CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity and drops the activities above
     * it.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    public static void startActivityForResult(Activity context, int requstCode) {
        Intent i = new Intent(context, LoginActivity.class);
        // The request code is also stored as "code" so the success handler can tell how the screen
        // was opened. A request code of 0 looks like a plain start and leads to MainActivity.
        i.putExtra("code", requstCode);
        context.startActivityForResult(i, requstCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.inject(this);
        initView();

    }


    private void initView() {
        mToolbar.setTitle(R.string.login);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        sp = getSharedPreferences(WelcomeActivity.START_UP, MODE_PRIVATE);
        // Shows the last successful login name, or empty on first use. The text is set before the
        // watcher is added, so the button stays disabled until a password is typed.
        mLoginAccountEt.setText(sp.getString("loginName", ""));
        mLoginAccountEt.addTextChangedListener(watcher);
        mLoginPwdEt.addTextChangedListener(watcher);
        mLoginPwdEt.setOnEditorActionListener(this);
        mLoginSubmit.setEnabled(false);

    }

    @OnClick(R.id.login_submit)
    public void submitClick() {
        final String phone = mLoginAccountEt.getText().toString();
        final String pwd = mLoginPwdEt.getText().toString();
        // Uses the same rules as the reset screen: 11 digits beginning with 1, and a password of 6
        // to 12 characters.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
            mLoginAccountEt.requestFocus();
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            UIHelper.ToastMessage(this, R.string.pwd_wrong_message);
            mLoginPwdEt.requestFocus();
        } else {
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }
            LoginApi api = new LoginApi();
            api.setLoginName(phone.trim());
            api.setPassword(pwd);
            api.setProjectType(7);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<UserBean>() {
                @Override
                public void onResponse(UserBean userBean) {
                    // The typed phone and the server's user name are copied into the bean before
                    // it is saved.
                    userBean.phone = phone;
                    userBean.name = userBean.getUserName();
                    sp.edit().putString("loginName", phone).commit();
                    UserHelper.getInstance(LoginActivity.this).saveBean(userBean);
                    // A missing "code" reads as 0. In that case MainActivity starts in a new,
                    // cleared task, so back does not return to login. Otherwise the caller gets
                    // RESULT_OK with an empty intent.
                    int requestCode = getIntent().getIntExtra("code", 0);
                    if (requestCode == 0) {
                        Intent i = new Intent(LoginActivity.this, MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }
            });
        }
    }


    @OnClick(R.id.login_reg)
    public void registerClick() {
        RegisterActivity.startActivity(this, mLoginAccountEt.getText().toString());
    }

    @OnClick(R.id.login_forgot_tv)
    public void forgetClick() {
        String phone = mLoginAccountEt.getText().toString();
        ForgetPasswordActivity.startActivityForResult(this, phone, RESULT_FORGETPASSWORD);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled. It runs the button's validation even while the button
        // is disabled, then hides the keyboard. Other actions return false, so default handling
        // continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitClick();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//隐藏软键盘
            imm.hideSoftInputFromWindow(mLoginPwdEt.getWindowToken(), 0);
            return true;
        }
        return false;
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are re-checked on every edit, whichever one changed.
            if (TextUtils.isEmpty(mLoginAccountEt.getText()) || TextUtils.isEmpty(mLoginPwdEt.getText())) {
                mLoginSubmit.setEnabled(false);
            } else {
                mLoginSubmit.setEnabled(true);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reset screen that finishes with RESULT_OK sends its phone as "mobile", and this
        // replaces the account field's text.
        if (RESULT_OK == resultCode && data != null) {
            String phone = data.getStringExtra("mobile");
            mLoginAccountEt.setText(phone);
        }
    }
}
