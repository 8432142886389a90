/*
 * Tests the My tab of MainActivity and the screens it opens: profile, favourites, purchase records
 * and messages, both as a guest and when logged in. meTab switches to the tab and returns
 * MyFragment's view. notice and badge reach the notice action view in that fragment's toolbar menu
 * and its badge's visibility. Each test makes its own account and sets up its data with direct
 * posts to the server before opening the screens.
 */
package com.raldenia.finder.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.LoginActivity;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.me.FavHouseListActivity;
import com.raldenia.finder.ui.me.MessageListActivity;
import com.raldenia.finder.ui.me.MyFragment;
import com.raldenia.finder.ui.me.MyInfoActivity;
import com.raldenia.finder.ui.me.PurchaseRecordsActivity;

import java.net.Socket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeTest extends ServerTestBase {

    /**
     * The fragment is looked up after the switch, once the tap has been processed.
     */
    private static View meTab(MainActivity main) throws InterruptedException {
        tapTab(main.findViewById(R.id.tab_my_tv));
        return fragment(main, MyFragment.class).getView();
    }

    private static View notice(View me) {
        // The notice item uses an action view, so its badge is found inside that view rather than
        // on the menu item.
        return ((Toolbar) me.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notice).getActionView();
    }

    private static int badge(View me) {
        return notice(me).findViewById(R.id.badge).getVisibility();
    }

    @Test
    public void loggedOutShowsClickToLoginAndSendsFavouritesAndRecordsToLogin() throws Exception {
        MainActivity main = openMain().get();
        View me = meTab(main);
        assertEquals(main.getString(R.string.click_to_login), text(me, R.id.username_textView));
        assertEquals(View.GONE, badge(me));
        // For a guest, both the favourites link and the records link start LoginActivity instead
        // of their lists.
        tap(me.findViewById(R.id.favorite_house_textView));
        assertEquals(LoginActivity.class.getName(), started(main));
        tap(me.findViewById(R.id.groupon_log_textView));
        assertEquals(LoginActivity.class.getName(), started(main));
        // Opened directly, the records screen sends a guest to login and builds nothing.
        PurchaseRecordsActivity records = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), started(records));
        assertNull(records.findViewById(R.id.pull_refresh_rv));
    }

    @Test
    public void loggedInShowsProfileOpensItsLinksAndBadgeUntilMessagesAreEmptied() throws Exception {
        UserBean user = loggedIn(newPhone(), "secret1");
        // Points the avatar at an image on the test server; the wait below needs it to replace the
        // avatar_none placeholder.
        user.avatarUrl = server.getBaseUrl() + "/img/house_1.png";
        UserHelper.getInstance(context()).saveBean(user);
        // Sets the name, city and area on the server, and the tab shows the city and area names
        // joined, as in 广州市天河区.
        post("/sra/account/updateMessage", "token=" + user.getToken()
                + "&clientName=张三&cityId=1&cityName=广州市&areaId=11&areaName=天河区");
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        final View me = meTab(main);
        waitUntil(() -> "广州市天河区".equals(text(me, R.id.addr_textView)));
        assertEquals("张三", text(me, R.id.username_textView));
        // The new account has one message, the one listed below, so the badge is shown.
        assertEquals(View.VISIBLE, badge(me));
        final ImageView avatar = (ImageView) me.findViewById(R.id.avatarImageView);
        // Passes once the drawable is a bitmap not created from the placeholder resource, meaning
        // the downloaded image was set.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.avatar_none);
        tap(me.findViewById(R.id.header_layout));
        // The header opens MyInfoActivity for a result, so it is read from the for-result queue.
        assertEquals(MyInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        tap(me.findViewById(R.id.favorite_house_textView));
        assertEquals(FavHouseListActivity.class.getName(), started(main));
        tap(me.findViewById(R.id.groupon_log_textView));
        assertEquals(PurchaseRecordsActivity.class.getName(), started(main));

        notice(me).performClick();
        MessageListActivity messages = next(main, MessageListActivity.class);
        final RecyclerView list = list(messages.findViewById(R.id.pull_refresh_rv));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("欢迎注册", text(row(list, 0), R.id.message_title_tv));
        // The badge is checked after a pause and resume of MainActivity, first with the message
        // still present and then after clearing.
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge(me));

        // Clearing empties the list, and the personInfo post below checks that the server's
        // countBy is 0 as well.
        shadowOf(messages).clickMenuItem(R.id.action_clear);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        controller.pause().resume();
        assertEquals(View.GONE, badge(me));
        assertEquals(0, post("/sra/account/personInfo", "token=" + user.getToken())
                .getJSONObject("data").getIntValue("countBy"));
    }

    @Test
    public void profileAnswerAfterLeavingTheTabIsDropped() throws Exception {
        loggedIn(newPhone(), "secret1");
        MainActivity main = openMain().get();
        Socket held = holdServer();
        meTab(main);
        tapTab(main.findViewById(R.id.tab_home_tv));
        release(held);
    }

    /** A new account with eight favourites, their list loaded and in edit mode. */
    private static FavHouseListActivity eightFavouritesInEditMode() throws Exception {
        UserBean user = loggedIn(newPhone(), "secret1");
        // Adds houses 1001 to 1008 to the account's favourites in one request.
        post("/sra/collect/editHouse", "token=" + user.getToken()
                + "&type=1&houseIds=1001,1002,1003,1004,1005,1006,1007,1008");
        FavHouseListActivity f = Robolectric.buildActivity(FavHouseListActivity.class).setup().get();
        final RecyclerView rv = list(f.findViewById(R.id.pull_refresh_rv));
        waitUntil(() -> rv.getAdapter().getItemCount() == 8);
        tap(f.findViewById(R.id.edit_tv));
        return f;
    }

    @Test
    public void checkedFavouriteScrolledOutOfViewIsStillDeleted() throws Exception {
        FavHouseListActivity f = eightFavouritesInEditMode();
        final RecyclerView rv = list(f.findViewById(R.id.pull_refresh_rv));
        // A 200-pixel-high list binds only the rows that fit, so scrolling reuses the views of
        // rows that have left the screen.
        layOut(rv, 200);
        tap(rv.getChildAt(0));
        // Scrolling to each later position in turn recycles the checked first row's view; delete
        // must still remove that house, leaving 7 of 8.
        for (int i = 1; i < 8; i++) {
            rv.scrollToPosition(i);
            layOut(rv, 200);
        }
        tap(f.findViewById(R.id.del_btn));
        waitUntil(() -> rv.getAdapter().getItemCount() == 7);
    }

    @Test
    public void favouriteUncheckedAfterSelectAllStaysUncheckedWhenScrolledBack() throws Exception {
        FavHouseListActivity f = eightFavouritesInEditMode();
        final RecyclerView rv = list(f.findViewById(R.id.pull_refresh_rv));
        // Select all, then uncheck the first row, which leaves seven checked.
        tap(f.findViewById(R.id.all_tv));
        layOut(rv, 200);
        tap(rv.getChildAt(0));
        // Scrolling to 3, 7, 3 and back to 0 rebinds row 0 from recycled views; its box must stay
        // unchecked, and delete leaves 8 - 7 = 1.
        for (int i : new int[] {3, 7, 3, 0}) {
            rv.scrollToPosition(i);
            layOut(rv, 200);
        }
        assertFalse(((CompoundButton) rv.getChildAt(0).findViewById(R.id.icon_selected)).isChecked());
        tap(f.findViewById(R.id.del_btn));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void staleTokenClearsLoginAndOpensLogin() throws Exception {
        UserBean user = loggedIn(newPhone(), "secret1");
        // Logging out on the server makes the token the app still holds invalid, while the app
        // still counts as logged in.
        post("/sra/account/logout", "token=" + user.getToken());
        final MainActivity main = openMain().get();
        waitUntil(() -> main.isFinishing());
        assertFalse(UserHelper.getInstance(context()).hasLogin());
        assertEquals(LoginActivity.class.getName(), started(main));
    }
}
