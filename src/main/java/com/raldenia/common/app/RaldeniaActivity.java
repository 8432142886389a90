package com.raldenia.common.app;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base screen: the toolbar's Up button closes it.
 */
public class RaldeniaActivity extends AppCompatActivity {

    private boolean mDestroyed;

    public Context getContext() {
        return this;
    }

    /** True once the screen is finishing or destroyed, so answers arriving late can be ignored. */
    public boolean isDetached() {
        return mDestroyed || isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}
