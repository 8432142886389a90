/*
 * Resets a password by phone number. LoginActivity opens the screen with the phone prefilled.
 * getCodeClick requests a verification code and starts a countdown on the code button, and
 * submitClick validates the three inputs before sending the new password. A shared TextWatcher
 * keeps submit disabled while the account, code or password field is empty, and both requests
 * reuse one lazily created HttpClient. On success the activity returns RESULT_OK with the phone
 * under the "mobile" extra, which LoginActivity reads back into its account field.
 */
package com.raldenia.finder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.raldenia.finder.api.ChangePwdApi;
import com.raldenia.finder.api.GetCodeApi;
import com.raldenia.finder.helper.CountTimerUtil;
import com.raldenia.finder.helper.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends RaldeniaActivity {


    @InjectView(R.id.code_forget)
    ClearableEditText mCodeForget;
    @InjectView(R.id.forget_account)
    ClearableEditText mForgetAccount;
    @InjectView(R.id.forget_get_code)
    TextView mForgetGetCode;
    @InjectView(R.id.forget_pwd)
    ClearableEditText mForgetPwd;
    @InjectView(R.id.forget_pwd_hide_img)
    ImageView mForgetPwdHideImg;
    @InjectView(R.id.forget_submit)
    TextView mForgetSubmit;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;


    /**
     * Created in init and cancelled in onDestroy, so both depend on init having run.
     */
    private CountTimerUtil time;
    /**
     * Set by each code request that passes the empty check; submitClick reads the account field
     * again instead of using this value.
     */
    private String phone;
    /**
     * Created by whichever request comes first, then shared by both.
     */
    private HttpClient httpClient;


    /**
     * The phone travels under "phone" and is read in init; the caller receives the outcome in its
     * onActivityResult with this requestCode.
     */
    public static void startActivityForResult(LoginActivity context, String phone, int requestCode) {
        Intent i = new Intent(context, ForgetPasswordActivity.class);
        i.putExtra("phone", phone);
        context.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foget_password_activity);
        ButterKnife.inject(this);
        init();

    }

    private void init() {
        mToolbar.setTitle(R.string.foget_password);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        String mobile = getIntent().getStringExtra("phone");
        mForgetAccount.setText(mobile);
        time = new CountTimerUtil(mForgetGetCode,getResources().getColor(R.color.white),getResources().getColor(R.color.white),mForgetAccount);
        // The same watcher is attached to all three fields and re-checks every field on each edit,
        // so the button state does not depend on which field changed.
        mForgetAccount.addTextChangedListener(watcher);
        mForgetPwd.addTextChangedListener(watcher);
        mCodeForget.addTextChangedListener(watcher);
        // The button starts disabled because setText above ran before the watcher was attached.
        // With a prefilled phone it stays off until both code and password are typed.
        mForgetSubmit.setEnabled(false);
    }

    @OnClick(R.id.forget_submit)
    public void submitClick() {
        final String phone = mForgetAccount.getText().toString();
        String code = mCodeForget.getText().toString();
        String pwd = mForgetPwd.getText().toString();
        // The whole string must be 11 digits starting with 1. For example, "12345678901" passes,
        // while "2345678901" or a number containing a space fails.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
            UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
            mForgetAccount.requestFocus();
        } else if (code.length() < 6) {
            UIHelper.ToastMessage(this, R.string.code_wrong_message);
            mCodeForget.requestFocus();
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            UIHelper.ToastMessage(this, R.string.pwd_wrong_message);
            mForgetPwd.requestFocus();
        } else {
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }
            ChangePwdApi api = new ChangePwdApi();
            api.setLoginName(phone);
            api.setVerificationCode(code);
            api.setNewPassword(pwd);
            api.setType(2);
            api.setProjectType(7);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    // Only the success path sets a result and finishes. Failures go to
                    // httpClient.getErrorListener(), and the screen stays open for another
                    // attempt.
                    if (!isDetached()) {
                        UIHelper.ToastMessage(ForgetPasswordActivity.this, baseBean.getMessage());
                        Intent i = new Intent();
                        i.putExtra("mobile", phone);
                        setResult(RESULT_OK, i);
                        finish();
                    }
                }
            }, httpClient.getErrorListener(),getString(R.string.submit_loading));
        }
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
            // TextUtils.isEmpty treats null and zero-length text alike. Whitespace counts as
            // content, so a single space enables the button and is left to submitClick's checks.
            if (TextUtils.isEmpty(mForgetAccount.getText()) || TextUtils.isEmpty(mForgetPwd.getText()) ||
                    TextUtils.isEmpty(mCodeForget.getText())) {
                mForgetSubmit.setEnabled(false);
            } else {
                mForgetSubmit.setEnabled(true);
            }
        }
    };

    @OnClick(R.id.forget_get_code)
    public void getCodeClick() {
        phone = mForgetAccount.getText().toString();
        // An empty field shows a hint and focuses the account box, whereas a malformed number
        // shows a different toast without moving focus.
        if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.phone_message);
            mForgetAccount.requestFocus();
        } else {
            Pattern pattern = Pattern.compile("1[0-9]{10}");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                UIHelper.ToastMessage(this, R.string.phone_wrong_tip);
            } else {
                // While a countdown is running, a tap does nothing and shows no message, so a new
                // code can only be requested after the countdown ends.
                if (!time.isRunning()) {
                    // The countdown starts before the request is sent and does not depend on its
                    // result. A failed request therefore still leaves a running countdown that
                    // blocks retries through the check above.
                    time.start();
                    //禁止注册手机
                    mForgetAccount.setEnabled(false);
                    if (httpClient == null) {
                        httpClient = HttpClient.newInstance(this);
                    }
                    GetCodeApi api = new GetCodeApi();
                    api.setMobile(phone);
                    api.setType(2);
                    api.setProjectType(7);
                    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean codeBean) {
                            UIHelper.ToastMessage(ForgetPasswordActivity.this, codeBean.getMessage());
                        }
                    });
                }


            }

        }


    }

    /**
     * The eye image's selected state doubles as the visibility flag, where unselected means
     * masked. The first tap shows plain text and selects the image; the next tap masks the text
     * again.
     */
    @OnClick(R.id.forget_pwd_hide)
    public void pwdHide() {
        if (!mForgetPwdHideImg.isSelected()) {
            mForgetPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mForgetPwdHideImg.setSelected(true);
        } else {
            mForgetPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mForgetPwdHideImg.setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown keeps the screen and its views until it is stopped.
        time.cancel();
        super.onDestroy();
    }
}
