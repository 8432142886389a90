/*
 * Lets a logged-in user change their password through two masked fields and a save menu action,
 * with a right-side eye icon that shows or hides each field's text on its own. onCreate inflates
 * the layout, injects the views, sets up the toolbar and then wires the icon listener. The save
 * item checks both fields and sends them with the stored user's phone as login name. A successful
 * reply is shown as a toast and closes the screen.
 */
package com.raldenia.finder.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.DrawClickableEditText;
import com.raldenia.finder.R;
import com.raldenia.finder.api.ChangePwdApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;

public class ModifyPasswordActivity extends RaldeniaActivity implements
        DrawClickableEditText.DrawableClickListener {
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.oldPwdEditText)
    DrawClickableEditText mOldPwdEditText;
    @InjectView(R.id.newPwdEditText)
    DrawClickableEditText mNewPwdEditText;
    private Drawable showDrawable;
    private Drawable hideDrawable;

    /**
     * Starts the screen with an intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_edit_password_activity);
        // Injection must come before the toolbar and listener setup below, because those steps
        // read the injected fields.
        ButterKnife.inject(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        setTitle(R.string.modify_password);
        init();
    }

    /**
     * Loads both eye icons once, so each toggle only swaps references. The same activity listens
     * on both fields.
     */
    private void init() {
        hideDrawable = getResources().getDrawable(R.drawable.pwd_hide);
        showDrawable = getResources().getDrawable(R.drawable.pwd_see_icon);
        mOldPwdEditText.setDrawableClickListener(this);
        mNewPwdEditText.setDrawableClickListener(this);
    }

    @Override
    public void onClick(DrawClickableEditText editText, DrawClickableEditText.DrawablePosition target) {
        // Only a tap on the right-hand drawable toggles; taps on other positions are ignored.
        if (target == DrawClickableEditText.DrawablePosition.RIGHT) {
            // Visibility is read from the tapped field's current transformation, so each field
            // toggles independently. Shown text becomes masked with the hide icon, and anything
            // else becomes shown with the see icon.
            boolean isTextShown = editText.getTransformationMethod()
                    instanceof HideReturnsTransformationMethod;
            editText.setTransformationMethod(isTextShown ? PasswordTransformationMethod.getInstance()
                    : HideReturnsTransformationMethod.getInstance());
            // This replaces every compound drawable on the field, leaving only the right one.
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    isTextShown ? hideDrawable : showDrawable, null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle = false;
        // The save item is consumed here. Anything else, such as home-up, goes to the base class.
        if (item.getItemId() == R.id.action_save) {
            save();
            handle = true;
        } else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    private void save() {
        boolean error = false;
        // Both inputs are trimmed, so whitespace-only entries count as empty. Both fields are
        // checked before deciding, so each empty one shows its own error at the same time.
        String oldPwd = mOldPwdEditText.getText().toString().trim();
        String newPwd = mNewPwdEditText.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            mOldPwdEditText.setError(getString(R.string.require));
            error = true;
        }

        if (TextUtils.isEmpty(newPwd)) {
            mNewPwdEditText.setError(getString(R.string.require));
            error = true;
        }

        if (!error) {
            UserBean bean = UserHelper.getInstance(ModifyPasswordActivity.this).getUserBean();
            ChangePwdApi api = new ChangePwdApi();
            api.setProjectType(7);
            api.setPassword(oldPwd);
            api.setNewPassword(newPwd);
            api.setType(1);
            // The login name is the phone of the locally stored user, not something typed on this
            // screen.
            api.setLoginName(bean.phone);

            // Only the success path is handled here: the server's message is shown as a toast and
            // the activity finishes.
            HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    UIHelper.ToastMessage(ModifyPasswordActivity.this, response.getMessage());
                    finish();
                }
            });
        }
    }
}
