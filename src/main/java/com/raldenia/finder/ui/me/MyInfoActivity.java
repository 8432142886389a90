/*
 * Shows the cached profile of the logged-in user (avatar, phone, name, gender and region) and lets
 * the user edit it. An avatar change is chained through activity results: camera or gallery, then
 * crop into a temp file, then compress, upload, and store the returned URL in the cached UserBean.
 * A gender change resends the whole profile with the new sex and updates the cache only on
 * success. Name and region are edited in other screens, and a successful result from either
 * triggers refresh. tempImage and croppedImage are shared between the steps and kept in the saved
 * state, so the chain survives recreation.
 */
package com.raldenia.finder.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.ImageUtils;
import com.raldenia.common.utils.L;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.finder.R;
import com.raldenia.finder.api.LogoutApi;
import com.raldenia.finder.api.MyInfoModifyApi;
import com.raldenia.finder.api.UploadAvatarApi;
import com.raldenia.finder.bean.ChangeAvaterBean;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UIHelper;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;

import java.io.File;

public class MyInfoActivity extends RaldeniaActivity {

	/**
	 * Request codes for the avatar chain. REQ_CITY and REQ_NAME below must differ from these,
	 * because any other code falls into the default branch of onActivityResult.
	 */
	private static final int CHOOSE_FROM_GALLAY = 1;
	private static final int CHOOSE_FROM_CAMERA = 2;
	private static final int RESULT_FROM_CROP = 3;
	@InjectView(R.id.toolbar)
	CenterTitleToolbar mToolbar;

	@InjectView(R.id.headImageView)
	ImageView mHeadImageView;
	@InjectView(R.id.head_layout)
	LinearLayout mHeadLayout;
	@InjectView(R.id.mobileTextView)
	TextView mMobileTextView;
	@InjectView(R.id.phone_layout)
	LinearLayout mPhoneLayout;
	@InjectView(R.id.nameTextView)
	TextView mNameTextView;
	@InjectView(R.id.name_layout)
	LinearLayout mNameLayout;
	@InjectView(R.id.genderTextView)
	TextView mGenderTextView;
	@InjectView(R.id.gender_layout)
	LinearLayout mGenderLayout;
	@InjectView(R.id.regionTextView)
	TextView mRegionTextView;
	@InjectView(R.id.region_layout)
	LinearLayout mRegionLayout;
	@InjectView(R.id.modify_pwd_layout)
	LinearLayout mModifyPwdLayout;
	@InjectView(R.id.logout_submit)
	TextView mRegSubmit;

	/**
	 * The file the camera writes into. It is read back when the CHOOSE_FROM_CAMERA result arrives.
	 */
	private File tempImage;

	/**
	 * The crop output file. After RESULT_FROM_CROP it becomes the upload's avatar.
	 */
	private File croppedImage;

	private static final int REQ_CITY = 10;
	private static final int REQ_NAME = 11;

	/**
	 * The screen is started for a result, so the caller's onActivityResult receives requestCode
	 * back.
	 */
	public static void startActivityForResult(FragmentActivity activity,
			int requestCode) {
		Intent i = new Intent(activity, MyInfoActivity.class);
		activity.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() only marks the activity for closing, so the rest of onCreate still runs.
		// refresh leaves the fields empty when no UserBean is cached.
		if (!UserHelper.getInstance(this).hasLogin()) {
			finish();

			Intent it = new Intent(this, LoginActivity.class);
			// With these flags, an existing LoginActivity in the task is brought forward and the
			// activities above it are cleared, instead of a second login screen being stacked.
			it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(it);
		}
		// The photo files outlive a recreation while the camera or crop screen is open.
		if (savedInstanceState != null) {
			tempImage = (File) savedInstanceState.getSerializable("tempImage");
			croppedImage = (File) savedInstanceState.getSerializable("croppedImage");
		}
		setContentView(R.layout.my_info_activity);
		// inject must follow setContentView because the ids are looked up in the layout that was
		// just set.
		ButterKnife.inject(this);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(R.string.my_info);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator_green);
		refresh();
	}

	private void refresh() {
		UserBean bean = UserHelper.getInstance(this).getUserBean();
		if (bean != null) {
			mNameTextView.setText(StringUtils.trimNull(bean.name));
			mMobileTextView.setText(StringUtils.trimNull(bean.phone));
			// sex is used as an index into R.array.sex. For example, sex 1 shows the second entry,
			// and a value outside the array's range throws.
			mGenderTextView.setText(getResources().getStringArray(R.array.sex)[bean.sex]);
			// City and area are joined with no separator.
			mRegionTextView.setText(StringUtils.trimNull(bean.city) + StringUtils.trimNull(bean.area));

			// The avatar is loaded only when a URL is present; otherwise the image view keeps what
			// the layout gives it.
			if(!TextUtils.isEmpty(bean.avatarUrl)){
				ImageHelper.load(this, bean.avatarUrl, mHeadImageView, R.drawable.avatar_none);
			}
		}
	}

	@OnClick(R.id.head_layout)
	protected void onAvatarLayoutClick() {
		final String[] items = getResources().getStringArray(R.array.upload_image_menu);
		UIHelper
				.showBottomListDialog(this, items, new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
						// Index 0 of upload_image_menu opens the camera and any other index opens
						// the gallery, so the order of that array must match.
						if (which == 0) {
							startActionCamera();
						} else {
							startImagePick();
						}
					}
				});
	}

	@OnClick(R.id.region_layout)
	protected void onRegionLayoutClick() {
		ChangeCityActivity.startActivityForResult(this, REQ_CITY);
	}

	@OnClick(R.id.name_layout)
	protected void onNameLayoutClick() {
		ModifyNameActivity.startActivityForResult(this, REQ_NAME);
	}

	@OnClick(R.id.modify_pwd_layout)
	protected void onPwdClick() {
		ModifyPasswordActivity.startActivity(this);
	}

	@OnClick(R.id.gender_layout)
	protected void onGenderClick() {
		final String[] sexArr = getResources().getStringArray(R.array.sex);
		UIHelper
				.showBottomListDialog(this, sexArr, new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View itemView, final int which, final CharSequence text) {
						final UserBean bean = UserHelper.getInstance(MyInfoActivity.this).getUserBean();

						final MyInfoModifyApi api = new MyInfoModifyApi();
						api.clientName = bean.name;
						api.cityId = bean.cityId;
						api.cityName = bean.city;
						api.areaId = bean.areaId;
						api.areaName = bean.area;
						// which is the index the user picked in R.array.sex, the same index
						// refresh uses to display it. The other fields are copied from the cache
						// so that only the sex changes.
						api.sex = which;


						HttpClient.newInstance(getContext()).loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
							@Override
							public void onResponse(BaseBean response) {
								UIHelper.ToastMessage(getContext(), response.getMessage());
								// The cache and the label change only in the success listener, so
								// a failed request leaves the old gender shown.
								bean.sex = which;
								UserHelper.getInstance(MyInfoActivity.this).saveBean(bean);
								mGenderTextView.setText(text);
							}
						});
					}
				});
	}

	@OnClick(R.id.logout_submit)
	protected void logoutClick() {
		final LogoutApi logoutApi = new LogoutApi();
		logoutApi.setProjectType(7);
		HttpClient.newInstance(this).loadingRequest(logoutApi, new BeanRequest.SuccessListener<BaseBean>() {
			@Override
			public void onResponse(BaseBean response) {
				UIHelper.ToastMessage(MyInfoActivity.this, response.getMessage());
				// After the server confirms, login data and the HTTP cache are cleared before this
				// screen closes and login opens.
				UserHelper.getInstance(MyInfoActivity.this).cleanLogin();
				HttpClient.newInstance(MyInfoActivity.this).clearCache();
				finish();
				Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
				MyInfoActivity.this.startActivity(intent);
			}
		});
	}

	private void startImagePick() {
		Intent intent = ImageUtils.getImagePickerIntent();
		startActivityForResult(intent, CHOOSE_FROM_GALLAY);
	}

	/**
	 * 从照相机中获取图片
	 */
	private void startActionCamera() {
		// getTempFile can return null. In that case the user gets a toast and the camera is not
		// started.
		tempImage = ImageUtils.getTempFile(this);
		if (tempImage == null) {
			UIHelper.ToastMessage(this, R.string.cannot_create_temp_file);
		} else {
			// The camera writes the full image to tempImage's Uri, which is why the result handler
			// reads the path from tempImage rather than from the returned intent.
			Intent intent = ImageUtils.getImageCaptureIntent(Uri.fromFile(tempImage));
			startActivityForResult(intent, CHOOSE_FROM_CAMERA);
		}
	}

	/**
	 * 裁切图片
	 */
	private void startActionCrop(String image) {
		File imageFile = new File(image);
		// A path that does not exist, for example from a gallery entry whose file is gone, stops
		// the chain with a toast.
		if (!imageFile.exists()) {
			UIHelper.ToastMessage(this, R.string.image_not_exists);
			return;
		}
		croppedImage = ImageUtils.getTempFile(this);
		if (croppedImage == null) {
			UIHelper.ToastMessage(this, R.string.cannot_create_temp_file);
		} else {
			// The crop screen reads imageFile and writes its output into croppedImage.
			Intent intent = ImageUtils.getImageCropIntent(imageFile, croppedImage);
			startActivityForResult(intent, RESULT_FROM_CROP);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancel, is ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case CHOOSE_FROM_GALLAY:
					// The gallery result is turned into a file path, which then goes through the
					// same crop step as a camera photo.
					final String image = ImageUtils.getImageFileFromPickerResult(this, data);
					/* 请求裁剪 */
					startActionCrop(image);
					break;
				case CHOOSE_FROM_CAMERA:
					// tempImage may have been restored in onCreate if the activity was recreated
					// while the camera was open.
					String path = tempImage.getPath();
					/* 请求裁剪 */
					startActionCrop(path);
					break;
				case RESULT_FROM_CROP:
					uploadNewPhoto();
					break;
				default:
					// This branch covers REQ_CITY and REQ_NAME. refresh re-reads the cached
					// UserBean and redraws every field.
					refresh();
					break;
			}
		}
	}

	/**
	 * 上传头像
	 */
	private void uploadNewPhoto() {
		final UploadAvatarApi api = new UploadAvatarApi();
		// The file is attached before compression runs, so the upload sends whatever state
		// croppedImage is in after the attempt.
		api.avatar = croppedImage;
		if (!StringUtils.isEmpty(croppedImage) && croppedImage.exists()) {
			// Compression targets 500 by 500 as JPEG. Any exception is only logged, and the upload
			// still goes ahead.
			try {
				ImageUtils.compressImage(croppedImage.getPath(), 500, 500, Bitmap.CompressFormat.JPEG);
			} catch (Exception e) {
				L.e(e);
			}
		}
		HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<ChangeAvaterBean>() {
			@Override
			public void onResponse(ChangeAvaterBean result) {
				UIHelper.ToastMessage(MyInfoActivity.this, result.getMessage());
				/*
				更新userBean
				 */
				UserBean bean = UserHelper.getInstance(MyInfoActivity.this).getUserBean();
				// The URL returned by the server replaces the cached one, so a later refresh shows
				// the new avatar.
				bean.avatarUrl = result.imgUrl;
				UserHelper.getInstance(MyInfoActivity.this).saveBean(bean);

				ImageHelper.load(MyInfoActivity.this, result.imgUrl, mHeadImageView);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// File is Serializable, so both paths come back through the Bundle read in onCreate.
		outState.putSerializable("tempImage", tempImage);
		outState.putSerializable("croppedImage", croppedImage);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Asks ImageUtils to remove its temp files once this screen is gone.
		ImageUtils.cleanTempFiles(this);
	}
}
