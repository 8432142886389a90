/*
 * Exercises the house detail screen and the screens it leads to: photo gallery, favourites list,
 * purchase records, mortgage calculator and surrounding-facility map. House records come from the
 * ServerTestBase server and are picked by id. Houses 1001 to 1005 carry full data, 1022 lacks most
 * fields, and 9999 is unknown. Most tests open a page through open(), which returns only once the
 * house name is filled in, then tap views and check texts, toasts and started intents. Favourites,
 * sign-ups and map searches finish later and are polled with waitUntil. Tests that need an account
 * first create one with loggedIn.
 */
package com.raldenia.finder.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.raldenia.finder.R;
import com.raldenia.finder.ServerTestBase;
import com.raldenia.finder.bean.UserBean;
import com.raldenia.finder.ui.PhotoGalleryActivity;
import com.raldenia.finder.ui.house.AroundConfigMapActivity;
import com.raldenia.finder.ui.house.HouseDetailActivity;
import com.raldenia.finder.ui.me.FavHouseListActivity;
import com.raldenia.finder.ui.me.PurchaseRecordsActivity;
import com.raldenia.finder.ui.tools.MortgageCalculatorActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HouseDetailTest extends ServerTestBase {

    @Test
    public void detailShowsLoadingThenHouseAndTypePickerRedrawsChart() throws Exception {
        // Only create() runs at first, so the content wrapper around detail_scrollView is checked
        // as GONE before start, resume and visible let the page finish loading and turn it
        // VISIBLE.
        Intent intent = new Intent(context(), HouseDetailActivity.class).putExtra("houseId", 1002);
        ActivityController<HouseDetailActivity> c =
                Robolectric.buildActivity(HouseDetailActivity.class, intent).create();
        final HouseDetailActivity a = c.get();
        View content = (View) a.findViewById(R.id.detail_scrollView).getParent();
        assertEquals(View.GONE, content.getVisibility());
        c.start().resume().visible();
        waitUntil(() -> content.getVisibility() == View.VISIBLE);

        TextView name = (TextView) a.findViewById(R.id.house_name_text_view);
        assertEquals("五山御景苑", name.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, which this house shows
        // beside its name.
        assertNotNull(name.getCompoundDrawables()[2]);
        assertEquals("均价 46000 元/㎡", text(a, R.id.price_text_view));
        assertEquals("团购立减3万元", text(a, R.id.house_preferential_tv));
        assertEquals("天河区 学区房 团购", texts(a.findViewById(R.id.house_lable_view)));
        assertEquals("天河区五山路168号", text(a, R.id.location_text_view));
        assertEquals("开盘时间：2017-03-18", text(a, R.id.open_text_view));
        assertEquals("交房时间：2019-12-31", text(a, R.id.delivery_text_view));
        ListView types = (ListView) a.findViewById(R.id.house_shape_lv);
        assertEquals(3, types.getChildCount());
        // The first house type sets the price breakdown: a total of 358.80 splits 30/70, giving a
        // down payment of 107.64 (358.80 x 0.3) and a loan of 251.16 (358.80 x 0.7).
        assertEquals("二室两厅一卫 78㎡ 南北通透 总价358.80万", texts(types.getChildAt(0)));
        assertEquals("二室两厅一卫 78㎡", text(a, R.id.select_type_tv));
        assertEquals("首付：107.64万", text(a, R.id.prepay_tv));
        assertEquals("贷款：251.16万", text(a, R.id.loan_tv));
        // Interest and monthly payment depend on rates, so only their format is checked: digits
        // with exactly two decimals and the unit.
        assertTrue(text(a, R.id.interest_tv).matches("利息：\\d+\\.\\d\\d万"));
        assertTrue(text(a, R.id.avgpay_tv).matches("月供：\\d+\\.\\d\\d元"));
        assertEquals("开发商：广州五山置业有限公司", text(a, R.id.developer_textView));
        assertEquals("绿化率：36%", text(a, R.id.greensize_textView));
        assertEquals("团购报名", text(a, R.id.signup_now_button));

        tap(a.findViewById(R.id.select_type_layout));
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = picker.getRecyclerView();
        // The dialog's list is laid out first, since getChildAt returns no rows on a RecyclerView
        // that has not been laid out.
        layOut(rv, 1800);
        assertEquals(3, rv.getAdapter().getItemCount());
        tap(rv.getChildAt(1));
        // Picking the second type redraws the breakdown from its total: 450.80 x 0.3 = 135.24 down
        // and 450.80 x 0.7 = 315.56 loan.
        assertEquals("三室两厅两卫 98㎡", text(a, R.id.select_type_tv));
        assertEquals("首付：135.24万", text(a, R.id.prepay_tv));
        assertEquals("贷款：315.56万", text(a, R.id.loan_tv));

        // A house lacking price, dates, types and details shows the placeholders.
        HouseDetailActivity b = open(1022);
        // trim() removes padding around the placeholder price text.
        assertEquals("均价待定", text(b, R.id.price_text_view).trim());
        assertEquals("开盘时间：待定", text(b, R.id.open_text_view));
        assertEquals("交房时间：待定", text(b, R.id.delivery_text_view));
        // With no house types, the pie chart block is hidden altogether.
        assertEquals(View.GONE, b.findViewById(R.id.pieChart_layout).getVisibility());
        StringBuilder rows = new StringBuilder();
        for (int id : new int[]{R.id.developer_textView, R.id.proerty_type_textView, R.id.age_limit_textView,
                R.id.fit_textView, R.id.building_area_textView, R.id.plan_area_textView, R.id.areasize_textView,
                R.id.greensize_textView, R.id.plan_family_textView, R.id.carnum_textView,
                R.id.property_price_textView, R.id.property_com_textView}) {
            // Each row adds its label up to the full-width colon, plus "!" when the row does not
            // end with the empty-value placeholder. Stripping everything but "!" leaves an empty
            // string only if all twelve rows show the placeholder.
            rows.append(text(b, id).replaceAll("：.*", "：")).append(text(b, id).endsWith("：暂无") ? "" : "!");
        }
        assertEquals("", rows.toString().replaceAll("[^!]", ""));
        // The sign-up button text depends on the house; this one gets the reservation wording
        // instead of the group-buy one.
        assertEquals("预约签约", text(b, R.id.signup_now_button));
        // Its second image entry is null: the gallery still opens, with an empty second page.
        assertEquals("共2张图片", text(b, R.id.gallery_label));
        tap(b.findViewById(R.id.cover_image_view));
        assertNull(shadowOf(b).getNextStartedActivity().getStringArrayExtra("images")[1]);
    }

    @Test
    public void galleryOpensAtFirstPhotoPagesAndClosesOnTap() throws Exception {
        HouseDetailActivity a = open(1001);
        // The label counts the house's images; 1001 has three.
        assertEquals("共3张图片", text(a, R.id.gallery_label));
        tap(a.findViewById(R.id.cover_image_view));
        PhotoGalleryActivity g = next(a, PhotoGalleryActivity.class);
        // The title is the 1-based page over the count, so setCurrentItem(2) must make it read "3
        // / 3".
        assertEquals("1 / 3", g.getSupportActionBar().getTitle().toString());
        ViewPager pager = (ViewPager) g.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        assertEquals("3 / 3", g.getSupportActionBar().getTitle().toString());
        String url = g.getIntent().getStringArrayExtra("images")[2];
        assertTrue(url.endsWith("/img/photo_3.png"));
        // Each page's view is tagged with its image URL, which is how the test finds the current
        // page to tap; a tap on it finishes the gallery.
        tap(pager.findViewWithTag(url));
        assertTrue(g.isFinishing());

        ListView types = (ListView) a.findViewById(R.id.house_shape_lv);
        // Tapping a house type's plan image opens the same gallery with only that plan, so the
        // title reads "1 / 1".
        tap(types.getChildAt(1).findViewById(R.id.housetype_iv));
        g = next(a, PhotoGalleryActivity.class);
        assertEquals("1 / 1", g.getSupportActionBar().getTitle().toString());
        assertTrue(g.getIntent().getStringArrayExtra("images")[0].endsWith("/img/plan_2.png"));
    }

    @Test
    public void heartTogglesFavouriteAndListDeletesCheckedOrAll() throws Exception {
        loggedIn(newPhone(), "secret1");
        final HouseDetailActivity a = open(1003);
        final ImageView heart = (ImageView) a.findViewById(R.id.favorite_iv);
        assertFalse(heart.isSelected());
        // Tap, untap, tap: each change is polled until the heart's selected state follows, and the
        // two toasts confirm both directions.
        tap(heart);
        waitUntil(() -> heart.isSelected());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        tap(heart);
        waitUntil(() -> !heart.isSelected());
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        tap(heart);
        waitUntil(() -> heart.isSelected());
        final ImageView heart2 = (ImageView) open(1001).findViewById(R.id.favorite_iv);
        tap(heart2);
        waitUntil(() -> heart2.isSelected());
        // A freshly opened page for 1003 shows the heart selected, so the favourite is read from
        // the server rather than kept by the earlier activity.
        assertTrue(((ImageView) open(1003).findViewById(R.id.favorite_iv)).isSelected());

        FavHouseListActivity f = Robolectric.buildActivity(FavHouseListActivity.class).setup().get();
        final RecyclerView rv = list(f.findViewById(R.id.pull_refresh_rv));
        // Both favourites, 1003 and 1001, must appear in the list.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        layOut(rv, 1800);
        assertEquals("天河云璟花园", text(rv.getChildAt(0), R.id.house_title_tv));
        assertEquals("天河北岸公馆", text(rv.getChildAt(1), R.id.house_title_tv));
        View edit = f.findViewById(R.id.edit_tv);
        assertEquals(View.VISIBLE, edit.getVisibility());
        tap(edit);
        assertEquals(View.VISIBLE, f.findViewById(R.id.all_tv).getVisibility());
        // Deleting in edit mode with nothing checked only shows a toast.
        tap(f.findViewById(R.id.del_btn));
        assertEquals("请选择要删除的房源", ShadowToast.getTextOfLatestToast());

        // In edit mode a row tap checks that row; deleting it leaves one row, and edit mode ends,
        // hiding the delete button.
        tap(rv.getChildAt(0));
        tap(f.findViewById(R.id.del_btn));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        layOut(rv, 1800);
        assertEquals("天河北岸公馆", text(rv.getChildAt(0), R.id.house_title_tv));
        assertEquals(View.GONE, f.findViewById(R.id.del_btn).getVisibility());

        tap(edit);
        // Select-all then delete empties the list, and edit_tv hides once nothing is left to edit.
        tap(f.findViewById(R.id.all_tv));
        tap(f.findViewById(R.id.del_btn));
        waitUntil(() -> edit.getVisibility() == View.GONE);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void mortgageLinkOpensCalculatorWithFirstTypePriceInTenThousands() throws Exception {
        HouseDetailActivity a = open(1002);
        tap(a.findViewById(R.id.go_mortgage_layout));
        // Without stored rates the mortgage link starts nothing and shows the
        // cannt_get_rate_object toast.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.cannt_get_rate_object), ShadowToast.getTextOfLatestToast());
        storeServerRates();
        tap(a.findViewById(R.id.go_mortgage_layout));
        // After storeServerRates the calculator opens with the first type's total, 358.80, in
        // two-decimal form.
        assertEquals("358.80", text(next(a, MortgageCalculatorActivity.class), R.id.house_total_price_editText));
    }

    @Test
    public void facilityMapShowsHouseAndPlacesOfTheTabWithin1000m() throws Exception {
        HouseDetailActivity a = open(1005);
        int[] tabs = {R.id.house_tranfic_tv, R.id.house_education_tv, R.id.house_life_tv,
                R.id.house_health_tv, R.id.house_food_tv};
        // The five tabs carry their index as the position extra, 0 to 4, in the order listed.
        for (int i = 0; i < tabs.length; i++) {
            tap(a.findViewById(tabs[i]));
            assertEquals(i, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));
        }
        tap(a.findViewById(R.id.location_layout));
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(AroundConfigMapActivity.class.getName(), intent.getComponent().getClassName());
        // The location row opens the map on position 0 and passes the house's coordinates;
        // latitude is compared within 1e-9.
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals(23.131, intent.getDoubleExtra("latitude", 0), 1e-9);

        // The map is built from that intent with position switched to 1, so it opens on the
        // education tab.
        ActivityController<AroundConfigMapActivity> mc = Robolectric.buildActivity(AroundConfigMapActivity.class,
                intent.putExtra("position", 1)).setup();
        final AroundConfigMapActivity m = mc.get();
        final View map = m.findViewById(R.id.map);
        waitUntil(() -> markers(map).size() > 1);
        assertTrue(m.findViewById(R.id.house_education_tv).isSelected());
        // The first marker is the house itself and the rest are places returned for the selected
        // tab.
        assertEquals("[文德府, 越秀图书馆]", titles(map));

        // Switching to the health tab replaces the places but keeps the house marker, and moves
        // the selection from education to health.
        tap(m.findViewById(R.id.house_health_tv));
        waitUntil(() -> titles(map).contains("农林街社区卫生服务中心"));
        assertEquals("[文德府, 农林街社区卫生服务中心]", titles(map));
        assertTrue(m.findViewById(R.id.house_health_tv).isSelected());
        assertFalse(m.findViewById(R.id.house_education_tv).isSelected());

        // Toasts are reset so that an earlier toast cannot satisfy the wait for the no-results
        // message.
        ShadowToast.reset();
        tap(m.findViewById(R.id.house_food_tv));
        waitUntil(() -> "没有找到相关结果".equals(ShadowToast.getTextOfLatestToast()));
        // A search that answers after the map has closed is dropped.
        m.findViewById(R.id.house_education_tv).performClick();
        mc.pause().stop().destroy();
        // Pending work runs after destroy; the test passes only if the late search answer causes
        // no failure.
        idle();

        // Without coordinates the detail page toasts instead of opening the map.
        HouseDetailActivity b = open(1022);
        // Reset again so the following assertion sees only a toast raised by this tap.
        ShadowToast.reset();
        tap(b.findViewById(R.id.house_life_tv));
        assertNull(shadowOf(b).getNextStartedActivity());
        assertEquals("没有找到相关结果", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpDialogChecksInputAndRecordOpensHouse() throws Exception {
        UserBean user = loggedIn(newPhone(), "secret1");
        HouseDetailActivity a = open(1002);
        tap(a.findViewById(R.id.signup_now_button));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("团购报名", ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        // The sign-up dialog is prefilled with the logged-in user's name and phone.
        assertEquals(user.name, field(d, R.id.dialog_name).getText().toString());
        assertEquals(user.phone, field(d, R.id.dialog_phone).getText().toString());
        field(d, R.id.dialog_name).setText(" ");
        tap(d.findViewById(R.id.dialog_submit_btn));
        // A blank name closes the dialog without sending anything and shows the empty-name toast.
        assertFalse(d.isShowing());
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.signup_now_button));
        d = ShadowDialog.getLatestDialog();
        // A ten-digit number fails the phone check.
        field(d, R.id.dialog_phone).setText("1380013800");
        tap(d.findViewById(R.id.dialog_submit_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        tap(a.findViewById(R.id.signup_now_button));
        // A third attempt with the prefilled values unchanged is accepted by the server.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn));
        waitUntil(() -> "团购报名成功".equals(ShadowToast.getTextOfLatestToast()));

        HouseDetailActivity b = open(1001);
        // House 1001 offers the reservation kind of sign-up, so its success toast differs.
        tap(b.findViewById(R.id.signup_now_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit_btn));
        waitUntil(() -> "预约签约成功".equals(ShadowToast.getTextOfLatestToast()));

        PurchaseRecordsActivity p = Robolectric.buildActivity(PurchaseRecordsActivity.class).setup().get();
        final RecyclerView rv = list(p.findViewById(R.id.pull_refresh_rv));
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        layOut(rv, 1800);
        // Each record row joins house name, user name, phone, state and a status line; the two
        // rows differ in state and status by sign-up kind.
        assertEquals("天河云璟花园 张三 " + user.phone + " 已购买 已报名，等待置业顾问联系", texts(rv.getChildAt(0)));
        assertEquals("五山御景苑 张三 " + user.phone + " 已享优惠 已参团，等待开团通知", texts(rv.getChildAt(1)));
        // Tapping the 1002 record opens its detail page with houseId 1002.
        tap(rv.getChildAt(1));
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1002, intent.getIntExtra("houseId", 0));
    }

    @Test
    public void refusalsLeaveTheScreenAsItWas() throws Exception {
        // An unknown house: the server's message, and the page stays at its loading view.
        Intent intent = new Intent(context(), HouseDetailActivity.class).putExtra("houseId", 9999);
        HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        waitUntil(() -> "楼盘不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the content wrapper stays GONE, so no partial house data is shown.
        assertEquals(View.GONE, ((View) a.findViewById(R.id.detail_scrollView).getParent()).getVisibility());

        // A guest's heart is refused by the server and stays off.
        final ImageView heart = (ImageView) open(1003).findViewById(R.id.favorite_iv);
        tap(heart);
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(heart.isSelected());
    }

    /**
     * Builds and sets up the detail screen for a house id and returns once the name text is
     * non-empty, so callers can read fields without waiting. An id the server refuses never fills
     * the name, which is why the unknown-house case builds its activity by hand.
     */
    private static HouseDetailActivity open(int houseId) throws Exception {
        Intent intent = new Intent(context(), HouseDetailActivity.class).putExtra("houseId", houseId);
        final HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class, intent).setup().get();
        waitUntil(() -> text(a, R.id.house_name_text_view).length() > 0);
        return a;
    }

    private static EditText field(Dialog d, int id) {
        // The cast is unchecked, so id must name an EditText inside the dialog.
        return (EditText) d.findViewById(id);
    }

    /** Titles of the map's markers, in the order they were added. */
    private static String titles(View map) {
        List<String> titles = new ArrayList<String>();
        for (ImageView marker : markers(map)) {
            // String.valueOf turns a marker with no content description into the text "null"
            // instead of throwing.
            titles.add(String.valueOf(marker.getContentDescription()));
        }
        return titles.toString();
    }
}
