/*
 * Shows a swipeable gallery of image URLs passed in the intent. It starts at a given position, and
 * the toolbar title reads "current / total". Callers open it with startActivity, or with
 * startActivityForResult when they also pass an edit flag. onCreate reads these extras, attaches
 * the private ImagePagerAdapter, and registers the activity as page listener so onPageSelected
 * keeps the title current. The adapter builds one zoomable image view per page, loads its URL into
 * it and tags the view with that URL; tapping any image finishes the activity.
 */
package com.raldenia.finder.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.view.TouchViewPager;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.widget.ZoomImageView;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoGalleryActivity extends RaldeniaActivity implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    @InjectView(R.id.viewPager)
    TouchViewPager mViewPager;

    private boolean editMode;

    private ArrayList<String> removeImages = new ArrayList<>();

    private ImagePagerAdapter adapter;

    private Intent resultIntent;

    /**
     * Opens the gallery without the editMode extra, so onCreate reads it as false.
     */
    public static void startActivity(Context context, int position,
                                     String[] images) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("images", images);

        context.startActivity(intent);
    }

    /**
     * Passes the same extras plus editMode and starts the gallery for a result under the caller's
     * request code.
     */
    public static void startActivityForResult(Activity context,
                                              int requestCode, int position, String[] images, boolean isEdit) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("images", images);
        intent.putExtra("editMode", isEdit);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_gallery_activity);
        ButterKnife.inject(this);
        Intent intent = getIntent();
        editMode = intent.getBooleanExtra("editMode", false);
        int position = intent.getIntExtra("position", 0);
        // Must not be null: Arrays.asList below would throw, so both start methods have to pass an
        // images array.
        String[] images = intent.getStringArrayExtra("images");

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);

        mViewPager.setOnPageChangeListener(this);
        adapter = new ImagePagerAdapter();
        // Uses a resizable copy, because removeImage calls remove and the fixed-size list from
        // Arrays.asList alone would reject that.
        adapter.setImages(new ArrayList<>(Arrays.asList(images)));
        adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager.setAdapter(adapter);
        // The title is 1-based: position 0 of 5 images shows "1 / 5".
        mViewPager.setCurrentItem(position);
        getSupportActionBar().setTitle(
                (position + 1) + " / " + mViewPager.getAdapter().getCount());
    }

    /**
     * Reads the removedImages string list from a result intent and returns null when that extra is
     * absent.
     */
    public static ArrayList<String> getRemovedImageList(Intent intent) {
        return intent.getStringArrayListExtra("removedImages");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (editMode) {
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recomputes the title from the live adapter count, so it stays correct if the list length
        // changes.
        getSupportActionBar().setTitle(
                (position + 1) + " / " + mViewPager.getAdapter().getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over a list of image URLs. Each page view is its own key object and carries
     * its URL as tag, which getItemPosition uses to keep or drop pages after the list changes.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<String> images;
        private View.OnClickListener onClickListener;

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        /**
         * notifyDataSetChanged makes the pager call getItemPosition for each existing page, which
         * is how the removed page's view gets dropped.
         */
        public void removeImage(int position) {
            images.remove(position);
            notifyDataSetChanged();
        }

        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The URL chooses the image and is also stored as the view's tag for getItemPosition.
            final String imgUrl = images.get(position);
            final ZoomImageView photoView = new ZoomImageView(container
                    .getContext());
            photoView.setMinScale(1.0f);
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setIsZoomEnabled(true);
            // The same listener is shared by every page, so tapping any image runs the activity's
            // finish.
            photoView.setOnClickListener(onClickListener);
            ImageHelper.load(container.getContext(), imgUrl, photoView,
                    new ImageHelper.Callback() {
                        @Override
                        public void onSuccess() {
                            photoView.setIsZoomEnabled(true);
                        }

                        @Override
                        public void onError() {

                        }
                    }, false, R.drawable.img_loading, R.drawable.img_loading);
            // The view is added to the container and returned as the page object, which
            // isViewFromObject compares by identity.
            container.addView(photoView);
            photoView.setTag(imgUrl);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Reports 0 until setImages has been called.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // A page whose URL tag is still in the list keeps its place; otherwise POSITION_NONE
            // tells the pager to remove it. With duplicate URLs, a removed copy still matches the
            // remaining one and stays.
            Object tag = ((View) object).getTag();
            return images.contains(tag) ? POSITION_UNCHANGED
                    : POSITION_NONE;
        }
    }
}
