/*
 * Shows the user agreement. It sets up a toolbar with an up arrow, then requests the text through
 * AgreementApi and puts the response's data into the text view when it arrives.
 */
package com.raldenia.finder.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.DataBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.api.AgreementApi;

/**
 * 用户协议：正文由服务器提供
 */
public class AgreementActivity extends RaldeniaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_activity);
        CenterTitleToolbar toolbar = (CenterTitleToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.user_agreement);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);

        // Final so the response callback below can use it.
        final TextView agreementTv = (TextView) findViewById(R.id.agreement_tv);
        AgreementApi api = new AgreementApi();
        api.setProjectType(7);
        // Only a success listener is passed, so the text view is filled only from a successful
        // response.
        HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<DataBean<String>>() {
            @Override
            public void onResponse(DataBean<String> response) {
                agreementTv.setText(response.data);
            }
        });
    }
}
