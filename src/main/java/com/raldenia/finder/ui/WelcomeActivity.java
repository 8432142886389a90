/*
 * Shows a swipeable intro of three full-screen pages, each page backed by one drawable, with three
 * indicator images that mark the current page. onCreate inflates the layout, binds views, goes
 * fullscreen and then builds the pages and adapter. Reaching the last page reveals a login text.
 * Tapping a page's skip text or that login text records a started-once flag in shared preferences,
 * then either opens MainActivity or just closes, depending on the isMain extra that startActivity
 * puts in the intent.
 */
package com.raldenia.finder.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.finder.R;

import java.util.ArrayList;

public class WelcomeActivity extends RaldeniaActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Each entry becomes one page, in order; setIndex matches page positions to the three
     * indicator images, so this array and those images line up one to one.
     */
    final int[] pageImages = {R.drawable.welcome_1,R.drawable.welcome_2,R.drawable.welcome_3};
    private ArrayList<View> views;

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;
    @InjectView(R.id.index1)
    ImageView mIndex1;
    @InjectView(R.id.index2)
    ImageView mIndex2;
    @InjectView(R.id.index3)
    ImageView mIndex3;

    /**
     * Name of the preferences file and the boolean key that doOnce sets to true.
     */
    public static final String START_UP = "start_up";
    public static final String START_ONCE_KEY = "start_once_key";


    /**
     * isMain is read back in onClick: true sends the user on to MainActivity after the intro,
     * false only closes it.
     */
    public static void startActivity(Context context, boolean isMain) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("isMain",isMain);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        // Injection has to come before initPage, which uses mViewPager and the indicator fields.
        ButterKnife.inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPage();
    }

    private void initPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // 初始化引导页视图列表
        views = new ArrayList<View>();
        for (int i : pageImages) {
            View view = inflater.inflate(R.layout.welcome_item,null);
            view.setBackgroundResource(i);
            // Every page's skip text shares this activity's click handler.
            view.findViewById(R.id.pass_tv).setOnClickListener(this);
            views.add(view);
        }
        WelcomePagerAdapter adapter = new WelcomePagerAdapter(views);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
        // The first page is highlighted here, because no page-change callback fires for the
        // starting page.
        setIndex(0);
    }

    @Override
    public void onClick(View v) {
        // The flag is written before navigation whichever view was tapped; the switch has no
        // cases.
        doOnce();
        switch (v.getId()) {

        }
        // For example, a launch through startActivity(context, true) opens MainActivity with the
        // push-up animation and then closes this screen.
        if(getIntent().getBooleanExtra("isMain",false)) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        setIndex(i);
        // With three images, only position 2 reveals and wires the login text.
        if(i == views.size() - 1) {
            View loginView = views.get(i);
            View loginTv = loginView.findViewById(R.id.login_tv);
            loginTv.setVisibility(View.VISIBLE);
            loginTv.setOnClickListener(this);
            // The flag is already stored on reaching the last page, even if nothing is tapped.
            doOnce();
        }

    }

    private void setIndex(int i) {
        // i must be 0 to 2, the positions of these indicators.
        ImageView[] imageViews = new ImageView[]{mIndex1, mIndex2, mIndex3};
        for (ImageView imageView : imageViews) {
            imageView.setImageResource(R.drawable.index_icon);
        }
        imageViews[i].setImageResource(R.drawable.index_icon_on);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Every page view is created up front and held in the list, so instantiateItem attaches an
     * existing view and uses that view itself as the page key.
     */
    public static class WelcomePagerAdapter extends PagerAdapter {

        private ArrayList<View> views;

        public WelcomePagerAdapter(ArrayList<View> views) {
            this.views = views;
        }
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container,int position,Object object){
            // The detached view stays in the list and is attached again when the user swipes back.
            container.removeView((View) object);
        }
    }

    private void doOnce() {
        SharedPreferences sp = getSharedPreferences(START_UP,MODE_PRIVATE);
        // commit writes synchronously before returning.
        sp.edit().putBoolean(START_ONCE_KEY,true).commit();
    }

    @Override
    protected void onDestroy() {
        // Detaches the page listener before the activity is torn down.
        mViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }
}
