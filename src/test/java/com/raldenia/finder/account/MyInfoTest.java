/*
 * Drives the account screens under Robolectric against the server reached through ServerTestBase.
 * Each test logs a newly made phone number in, builds MyInfoActivity, taps its rows and follows
 * the activities they start. It checks both the views and what the server's account endpoints
 * return afterwards. Results of child activities are handed back to MyInfoActivity through
 * giveBack before its rows are read. Outcomes that arrive later are polled with waitUntil rather
 * than asserted at once. The avatar test answers the camera, gallery and crop intents itself by
 * writing JPEG bytes where those intents point.
 */
package com.raldenia.finder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;
import com.raldenia.finder.ui.me.ChangeCityActivity;
import com.raldenia.finder.ui.me.ModifyNameActivity;
import com.raldenia.finder.ui.me.ModifyPasswordActivity;
import com.raldenia.finder.ui.me.MyInfoActivity;
import com.raldenia.finder.ui.me.SelectAreaFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyInfoTest extends ServerTestBase {

    /** Taps item which of the bottom list dialog shown last. */
    private static void choose(int which) {
        // The latest dialog is cast to MaterialDialog, so this must follow a tap that opened a
        // list dialog; any other kind of latest dialog throws ClassCastException.
        tap(row(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView(), which));
    }

    private static MyInfoActivity myInfo() {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already showing its views.
        return Robolectric.buildActivity(MyInfoActivity.class).setup().get();
    }

    @Test
    public void genderNameAndRegionAreSavedAndShown() throws Exception {
        String phone = newPhone();
        UserBean user = loggedIn(phone, "secret1");
        final MyInfoActivity info = myInfo();
        assertEquals(phone, text(info, R.id.mobileTextView));
        // A new account shows the first gender label; picking index 1 in the gender dialog must
        // switch the row to the second label, which is polled for rather than asserted at once.
        assertEquals("男", text(info, R.id.genderTextView));
        tap(info.findViewById(R.id.gender_layout));
        choose(1);
        waitUntil(() -> "女".equals(text(info, R.id.genderTextView)));

        tap(info.findViewById(R.id.name_layout));
        final ModifyNameActivity name = next(info, ModifyNameActivity.class);
        // A name of only spaces counts as empty: saving shows the name_null_tip toast and the
        // screen stays open.
        type(name, R.id.usernameEditText, "  ");
        shadowOf(name).clickMenuItem(R.id.action_save);
        assertEquals(name.getString(R.string.name_null_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.usernameEditText, "李四");
        shadowOf(name).clickMenuItem(R.id.action_save);
        // A valid name finishes the screen, and giveBack returns its result to MyInfoActivity,
        // whose name row must then show the new value.
        waitUntil(() -> name.isFinishing());
        giveBack(info, name);
        assertEquals("李四", text(info, R.id.nameTextView));
        // A fresh ModifyNameActivity saved with no edits finishes at once with RESULT_CANCELED, so
        // an unchanged name returns no result.
        ModifyNameActivity same = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
        shadowOf(same).clickMenuItem(R.id.action_save);
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

        tap(info.findViewById(R.id.region_layout));
        // The picker is built from the intent MyInfoActivity just started, so it gets whatever
        // extras the region row put on it.
        ActivityController<ChangeCityActivity> picker = Robolectric.buildActivity(ChangeCityActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        final RecyclerView cities = list(picker.get().findViewById(R.id.smartSwipeRefreshLayout));
        // Row 0 is the current-location entry; the test waits for more than one row and for that
        // label to read the located city, then taps it to open the area list.
        waitUntil(() -> cities.getAdapter().getItemCount() > 1 && "广州市".equals(
                text(row(cities, 0), R.id.current_location_city_textView)));
        tap(row(cities, 0).findViewById(R.id.current_location_city_textView));
        // Recreated (turned, say) on the area list: that list alone comes back, and the city stays.
        final ChangeCityActivity city = picker.recreate().get();
        assertTrue(city.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SelectAreaFragment);
        final RecyclerView areas = list(city.findViewById(R.id.smartSwipeRefreshLayout));
        // Four area rows for the chosen city show that the city survived the recreation.
        waitUntil(() -> areas.getAdapter().getItemCount() == 4);
        View tianhe = row(areas, 0).findViewById(R.id.city_name_textView);
        assertEquals("天河区", text(tianhe));
        // Picking the first area finishes the picker; once its result is given back, the region
        // row shows city and area joined with no separator.
        tianhe.performClick();
        waitUntil(() -> city.isFinishing());
        giveBack(info, city);
        assertEquals("广州市天河区", text(info, R.id.regionTextView));

        // The profile is read back from the server with the login token. Name, sex, city and area
        // are concatenated, so the expected string needs the saved name, sex stored as integer 1
        // for the second gender choice, then city and area.
        JSONObject saved = post("/sra/account/personInfo", "token=" + user.getToken()).getJSONObject("data");
        assertEquals("李四1广州市天河区", saved.getString("name") + saved.getIntValue("sex")
                + saved.getString("city") + saved.getString("area"));
    }

    @Test
    public void passwordChangeNeedsBothFieldsAndTheRightOldPassword() throws Exception {
        String phone = newPhone();
        loggedIn(phone, "secret1");
        MyInfoActivity info = myInfo();
        tap(info.findViewById(R.id.modify_pwd_layout));
        final ModifyPasswordActivity pwd = next(info, ModifyPasswordActivity.class);
        // Saving with both fields empty must put the require error on each EditText, not only on
        // the first one.
        shadowOf(pwd).clickMenuItem(R.id.action_save);
        assertEquals(pwd.getString(R.string.require), ((EditText) pwd.findViewById(R.id.oldPwdEditText)).getError());
        assertEquals(pwd.getString(R.string.require), ((EditText) pwd.findViewById(R.id.newPwdEditText)).getError());
        // A wrong old password passes the local check because both fields are filled; the server
        // refuses it, its message appears as a toast, and the screen stays open.
        type(pwd, R.id.oldPwdEditText, "wrong11");
        type(pwd, R.id.newPwdEditText, "secret2");
        shadowOf(pwd).clickMenuItem(R.id.action_save);
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        // Only the old field is retyped; the new password typed earlier is still in its field.
        type(pwd, R.id.oldPwdEditText, "secret1");
        shadowOf(pwd).clickMenuItem(R.id.action_save);
        waitUntil(() -> pwd.isFinishing());
        // The change is confirmed on the server: logging in with the new password answers status
        // 200.
        assertEquals("200", post("/sra/account/login", "loginName=" + phone + "&password=secret2").getString("status"));
    }

    @Test
    public void logoutDropsTheTokenAndOpensLogin() throws Exception {
        UserBean user = loggedIn(newPhone(), "secret1");
        final MyInfoActivity info = myInfo();
        tap(info.findViewById(R.id.logout_submit));
        waitUntil(() -> info.isFinishing());
        // Logout must clear the local login and start LoginActivity, and the old token must stop
        // working, so personInfo then answers status 404.
        assertFalse(UserHelper.getInstance(context()).hasLogin());
        assertEquals(LoginActivity.class.getName(), started(info));
        assertEquals("404", post("/sra/account/personInfo", "token=" + user.getToken()).getString("status"));
    }

    /**
     * Encodes a blank ARGB bitmap of the given size as JPEG at quality 90 and closes the stream,
     * so a file is complete on disk before the activity reads it.
     */
    private static void writeJpeg(OutputStream out, int width, int height) throws Exception {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * Opens the file named by the path of the intent's EXTRA_OUTPUT Uri, which is where both the
     * camera and the crop intents expect their image to be written.
     */
    private static FileOutputStream output(Intent intent) throws Exception {
        return new FileOutputStream(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }

    /**
     * NATIVE graphics mode makes Bitmap encoding and decoding produce real pixels, so the
     * 500-pixel width of the shown avatar can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromCameraOrGalleryIsCroppedShrunkUploadedAndShown() throws Exception {
        loggedIn(newPhone(), "secret1");
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        MyInfoActivity info = controller.get();
        final ImageView head = (ImageView) info.findViewById(R.id.headImageView);
        String lastUrl = null;
        // Pass 0 takes the camera entry of the chooser dialog and pass 1 the gallery entry; both
        // must end in a crop request and a new uploaded avatar.
        for (int which = 0; which < 2; which++) {
            tap(info.findViewById(R.id.head_layout));
            choose(which);
            Intent source = shadowOf(info).getNextStartedActivityForResult().intent;
            Intent answer = null;
            if (which == 0) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
                // The camera answers with no data intent: its photo is the 1600x1200 JPEG written
                // to the EXTRA_OUTPUT file, and answer stays null.
                writeJpeg(output(source), 1600, 1200);
            } else {
                assertEquals(Intent.ACTION_GET_CONTENT, source.getAction());
                // The gallery answer carries a content Uri whose bytes are registered with the
                // shadow ContentResolver, so opening that Uri yields the JPEG.
                answer = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                writeJpeg(jpeg, 1600, 1200);
                shadowOf(info.getContentResolver()).registerInputStream(answer.getData(),
                        new ByteArrayInputStream(jpeg.toByteArray()));
            }
            shadowOf(info).receiveResult(source, Activity.RESULT_OK, answer);
            // Either source must lead to a crop intent whose data Uri points to a non-empty file.
            Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            assertTrue(new File(crop.getData().getPath()).length() > 0);
            // The cropped result is a 1200x1200 square written to the crop intent's own
            // EXTRA_OUTPUT file.
            writeJpeg(output(crop), 1200, 1200);
            shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
            // before is a final copy for the lambda; on the second pass the wait needs a URL
            // different from the first upload, so the earlier avatar cannot satisfy it.
            final String before = lastUrl;
            waitUntil(() -> {
                String url = UserHelper.getInstance(context()).getUserBean().avatarUrl;
                return url != null && !url.equals(before);
            });
            lastUrl = UserHelper.getInstance(context()).getUserBean().avatarUrl;
            // The URL is passed as the failure message; it must sit under the test server's /img/
            // path.
            assertTrue(lastUrl, lastUrl.startsWith(server.getBaseUrl() + "/img/"));
            // shown as the server has it: shrunk to 500x500 before the upload
            waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 500);
            // Clearing the drawable makes the next pass's width check depend on a newly loaded
            // image.
            head.setImageDrawable(null);
        }
        // Recreated while the camera is open: its photo still goes on to the crop.
        tap(info.findViewById(R.id.head_layout));
        choose(0);
        // The camera request is kept so that its requestCode and output path can be used against
        // the recreated activity.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        info = controller.recreate().get();
        writeJpeg(output(camera.intent), 1600, 1200);
        // onActivityResult is called directly with a null data intent, matching a camera that
        // returns none.
        info.onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertTrue(new File(crop.getData().getPath()).length() > 0);
        // Working images live in the external cache directory: it holds files during the crop and
        // must be empty once the activity is destroyed.
        assertTrue(info.getExternalCacheDir().list().length > 0);
        controller.pause().stop().destroy();
        assertEquals(0, info.getExternalCacheDir().list().length);
    }
}
