/*
 * Tests first launch, the main screen's startup work and its back handling, and the about screen,
 * using Robolectric to build activities and read the intents they start. On first launch,
 * MainActivity finishes at once and starts WelcomeActivity; paging moves the lit dot, and the last
 * page's login button starts MainActivity, which then stays open with three tabs. Started
 * activities do not run by themselves: each one is checked through the shadow's next started
 * intent and, where needed, built from that intent.
 */
package com.raldenia.finder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.raldenia.common.view.TabViewPager;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.RateObjectBean;
import com.raldenia.finder.helper.UserHelper;
import com.raldenia.finder.ui.MainActivity;
import com.raldenia.finder.ui.WelcomeActivity;
import com.raldenia.finder.ui.me.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartUpTest extends ServerTestBase {

    /**
     * Returns the drawable resource the dot image was created from, so the lit dot can be told
     * apart from the plain one.
     */
    private static int dotOf(WelcomeActivity activity, int id) {
        ImageView dot = (ImageView) activity.findViewById(id);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchShowsWelcomePagesThenTabs() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first launch MainActivity finishes itself and hands over to the welcome pages.
        assertTrue(first.isFinishing());
        Intent welcomeIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        assertEquals(R.drawable.index_icon_on, dotOf(welcome, R.id.index1));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) welcome.findViewById(R.id.viewPager);
        // Moving to the third page moves the lit dot from index1 to index3.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.index_icon, dotOf(welcome, R.id.index1));
        assertEquals(R.drawable.index_icon_on, dotOf(welcome, R.id.index3));
        // The login button is on the third page's view, which the pager has built once that page
        // is current.
        View login = pager.getChildAt(2).findViewById(R.id.login_tv);
        assertEquals(View.VISIBLE, login.getVisibility());

        login.performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // Built after the welcome flow, MainActivity stays open instead of sending the user back
        // to the welcome pages.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(second.isFinishing());
        assertEquals(3, ((TabViewPager) second.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void mainStoresRatesSwitchesTabsAndLeavesOnSecondBack() throws Exception {
        MainActivity main = openMain().get();
        // The rates arrive from the server asynchronously and are stored in UserHelper, so the
        // test waits before reading them.
        waitUntil(() -> UserHelper.getInstance(context()).getRateObjectBean() != null);
        RateObjectBean rates = UserHelper.getInstance(context()).getRateObjectBean();
        assertTrue(rates.businessFiveYear > 0 && rates.fundFiveYear > 0);
        // The rates came with a loading dialog, now closed; the update check (its stand-in finds none)
        // showed nothing.
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        TabViewPager pager = (TabViewPager) main.findViewById(R.id.viewPager);
        tapTab(main.findViewById(R.id.tab_my_tv));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_my_tv).isSelected());
        assertFalse(main.findViewById(R.id.tab_home_tv).isSelected());
        tapTab(main.findViewById(R.id.tab_house_tv));
        assertEquals(1, pager.getCurrentItem());

        // The first back press only shows the "press again to exit" toast; the second one finishes
        // the activity.
        pressBack(main);
        assertFalse(main.isFinishing());
        assertEquals(main.getString(R.string.press_again_will_exit), ShadowToast.getTextOfLatestToast());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // Sends a full key press, down then up, then lets queued main-thread work such as the
        // toast run before the caller checks.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void aboutShowsVersionAndOpensWelcomeAndDialer() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = text(about, R.id.version);
        assertTrue(version, version.contains("1.0"));

        about.findViewById(R.id.about_welcome).performClick();
        Intent welcome = shadowOf(about).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The default of true means the check fails if the isMain extra is missing, not only if it
        // is true.
        assertFalse(welcome.getBooleanExtra("isMain", true));
        idle();

        about.findViewById(R.id.about_service).performClick();
        // The service row opens the dialer with the number filled in instead of placing a call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertNotNull(dial.getData());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }
}
