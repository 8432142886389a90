/*
 * Shows the about screen: a toolbar with an up indicator, the installed app version, and two rows.
 * One row reopens the welcome screen and the other opens the phone dialer.
 */
package com.raldenia.finder.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.ui.WelcomeActivity;

public class AboutActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.version)
    TextView mVersion;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        // Must follow setContentView, because injection looks up the toolbar and version views in
        // the inflated layout; before this call both fields are null.
        ButterKnife.inject(this);
        mToolbar.setTitle(R.string.about);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
        // versionName is read from the package info of this app and formatted into the
        // about_version_x string.
        mVersion.setText(getString(R.string.about_version_x, UIHelper.getPackageInfo(getApplicationContext()).versionName));
    }


    @OnClick(R.id.about_welcome)
    public void onWelcomeClick(){
        WelcomeActivity.startActivity(this, false);
    }

    @OnClick(R.id.about_service)
    public void onServiceClick(){
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        startActivity(intent);
    }
}
