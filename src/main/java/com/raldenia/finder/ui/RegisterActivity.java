/*
 * Registers a new account by phone number. The user requests a verification code, enters the code
 * and a password, and submits; on success the app logs in with the same credentials, stores the
 * user and opens the main screen as a fresh task. A shared TextWatcher enables the submit button
 * only while account, password and code are all non-empty. A CountTimerUtil runs on the get-code
 * button between code requests and is cancelled in onDestroy. The HttpClient is created lazily by
 * whichever request comes first and is then reused.
 */
package com.raldenia.finder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.finder.R;
import com.raldenia.finder.api.GetCodeApi;
import com.raldenia.finder.api.LoginApi;
import com.raldenia.finder.api.RegApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.CountTimerUtil;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends RaldeniaActivity {
    @InjectView(R.id.reg_account)
    ClearableEditText mRegAccount;
    @InjectView(R.id.get_code)
    TextView mGetCode;
    @InjectView(R.id.code_reg)
    ClearableEditText mCodeReg;
    @InjectView(R.id.reg_pwd)
    ClearableEditText mRegPwd;
    @InjectView(R.id.user_agree_tv)
    TextView mUserAgreeTv;
    @InjectView(R.id.reg_submit)
    TextView mRegSubmit;
    @InjectView(R.id.pwd_hide_img)
    ImageView mPwdHideImg;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    private HttpClient httpClient;
    /**
     * Countdown tied to the get-code button and the account field. While it runs, getCodeClick
     * sends no new request.
     */
    private CountTimerUtil time;
    /**
     * Phone number from the last get-code click. login's success handler saves this value as
     * loginName.
     */
    private String phone;

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after an edit to any of the three fields. All three must be non-empty; for
            // example, clearing the code field disables submit again.
            if (!TextUtils.isEmpty(mRegAccount.getText())
                    && !TextUtils.isEmpty(mRegPwd.getText())
                    && !TextUtils.isEmpty(mCodeReg.getText())) {
                mRegSubmit.setEnabled(true);
            } else {
                mRegSubmit.setEnabled(false);
            }

        }
    };

    public static void startActivity(Context context, String phone) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.putExtra("phone", phone);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.inject(this);
        init();
    }

    private void init() {
        mToolbar.setTitle(R.string.register);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        String mobile = getIntent().getStringExtra("phone");
        // The prefill happens before the watcher is attached, so it does not enable submit by
        // itself.
        mRegAccount.setText(mobile);
        // The agreement string is rendered as HTML.
        mUserAgreeTv.setText(Html.fromHtml(getString(R.string.reg_user_agreement)));

        time = new CountTimerUtil(mGetCode, getResources().getColor(
                R.color.white), getResources().getColor(R.color.white),
                mRegAccount);

        mRegAccount.addTextChangedListener(watcher);
        mRegPwd.addTextChangedListener(watcher);
        mCodeReg.addTextChangedListener(watcher);
        // Starts disabled because the watcher reacts only to later edits.
        mRegSubmit.setEnabled(false);
    }

    @OnClick(R.id.get_code)
    public void getCodeClick() {
        phone = mRegAccount.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.phone_message);
            mRegAccount.requestFocus();
        } else {
            // Requires a 1 followed by exactly 10 digits, 11 characters in all. matches() checks
            // the whole string, so "10000000000" passes and "+10000000000" fails.
            Pattern pattern = Pattern.compile("1[0-9]{10}");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
            } else {
                // 判断倒计时状态
                if (!time.isRunning()) {
                    // 开始倒计时
                    time.start();
                    // Locks the account field so the number cannot change while the code is
                    // pending.
                    mRegAccount.setEnabled(false);
                    if (httpClient == null) {
                        httpClient = HttpClient.newInstance(this);
                    }
                    GetCodeApi api = new GetCodeApi();
                    api.setMobile(phone);
                    api.setType(1);
                    api.setProjectType(7);
                    // Only a success listener is given here; the server's message is shown as a
                    // toast.
                    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {

                        @Override
                        public void onResponse(BaseBean codeBean) {
                            UIHelper.ToastMessage(RegisterActivity.this,
                                    codeBean.getMessage());
                        }
                    });

                }

            }
        }
    }

    @OnClick(R.id.user_agree_tv)
    public void onUserAgreeClick() {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnClick(R.id.pwd_hide)
    public void pwdHide() {
        if (!mPwdHideImg.isSelected()) {
            mRegPwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            mPwdHideImg.setSelected(true);
        } else {
            mRegPwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            mPwdHideImg.setSelected(false);
        }
    }

    @OnClick(R.id.reg_submit)
    public void submitClick() {
        final String phone = mRegAccount.getText().toString();
        final String pwd = mRegPwd.getText().toString();
        String code = mCodeReg.getText().toString();

        // Checks stop at the first failure and focus that field: phone format first, then a code
        // of at least 6 characters, then a password of 6 to 12 characters. For example, a 5- or
        // 13-character password is rejected and a 12-character one accepted.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);

        if (!matcher.matches()) {
            UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
            mRegAccount.requestFocus();
            return;
        }

        if (code.length() < 6) {
            UIHelper.ToastMessage(this, R.string.code_wrong_message);
            mCodeReg.requestFocus();
            return;
        }
        if ((pwd.length() < 6) || (pwd.length() > 12)) {
            UIHelper.ToastMessage(this, R.string.pwd_wrong_message);
            mRegPwd.requestFocus();
            return;
        }
        if (httpClient == null) {
            httpClient = HttpClient.newInstance(this);
        }
        RegApi api = new RegApi();
        api.setLoginName(phone);
        api.setClientName("--");
        api.setPassword(pwd);
        api.setVerificationCode(code);
        api.setProjectType(7);
        // A successful registration immediately logs in with the same phone and password. Failures
        // go to the client's shared error listener.
        httpClient.loadingRequest(api, new BeanRequest.SuccessListener<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                login(phone, pwd);
            }
        }, httpClient.getErrorListener(), getString(R.string.submit_loading));
    }

    protected void login(String account, String pwd) {
        if (httpClient == null) {
            httpClient = HttpClient.newInstance(this);
        }
        LoginApi api = new LoginApi();
        // The login name is trimmed, while the password is sent exactly as typed.
        api.setLoginName(account.trim());
        api.setPassword(pwd);
        api.setProjectType(7);
        httpClient.loadingRequest(api, new BeanRequest.SuccessListener<UserBean>() {
            @Override
            public void onResponse(UserBean userBean) {
                // 保存登录手机号和缓存
                getSharedPreferences(WelcomeActivity.START_UP, MODE_PRIVATE).edit().putString("loginName", phone).commit();
                UserHelper.getInstance(RegisterActivity.this).saveBean(userBean);
                // 跳转到主页
                Intent i = new Intent(RegisterActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task, so pressing back on
                // the main screen does not return to registration.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown keeps the screen and its views until it is stopped.
        time.cancel();
        super.onDestroy();
    }
}
