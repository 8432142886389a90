/*
 * Edits the user's display name. The field starts with the stored name, and the save menu item
 * calls save. save checks the trimmed text and sends it, with the user's other stored profile
 * fields, to the modify API. On success the stored user gets the new name and the screen finishes
 * with RESULT_OK.
 */
package com.raldenia.finder.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.raldenia.finder.api.MyInfoModifyApi;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;

/**
 * 修改名称页面
 *
 */
public class ModifyNameActivity extends RaldeniaActivity {

    @InjectView(R.id.usernameEditText)
    DrawClickableEditText          mUsernameEditText;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    /**
     * The stored user read in onCreate; save compares the new name against it and later writes the
     * new name into this same object.
     */
    private UserBean bean;

    public static void startActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_edit_name_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        setTitle(R.string.modify_name);
        bean = UserHelper.getInstance(this).getUserBean();
        mUsernameEditText.setText(bean.name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_save is handled here; every other item is passed on to the base class, whose
        // result is returned.
        boolean isHandled = true;
        switch (item.getItemId()) {
            case R.id.action_save:
                save();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
                break;
        }
        return isHandled;
    }

    private void save() {
        // The text is trimmed before the checks, so a name of only spaces counts as empty, and
        // leading or trailing spaces are never sent.
        final String name = mUsernameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            UIHelper.ToastMessage(this, R.string.name_null_tip);
        }else{
            // Saving an unchanged name closes the screen with no request and no result set, so the
            // caller sees a cancelled result.
            if(name.equals(bean.name)){
                finish();
                return;
            }
            MyInfoModifyApi modifyApi = new MyInfoModifyApi();
            modifyApi.clientName = name;
            // Location and sex come from the stored user, so the request carries the full profile
            // with only the name changed.
            modifyApi.cityId = bean.cityId;
            modifyApi.cityName = bean.city;
            modifyApi.areaId = bean.areaId;
            modifyApi.areaName = bean.area;
            modifyApi.sex = bean.sex;
            HttpClient client = HttpClient.newInstance(this);
            client.loadingRequest(modifyApi, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    UIHelper.ToastMessage(ModifyNameActivity.this,baseBean.getMessage());
                    // The new name is written to the shared bean and saved only after success, so
                    // a failed request leaves the stored name unchanged.
                    bean.name = name;
                    UserHelper.getInstance(ModifyNameActivity.this).saveBean(bean);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }




}
