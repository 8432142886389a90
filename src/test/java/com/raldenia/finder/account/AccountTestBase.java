package com.raldenia.finder.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.finder.ServerTestBase;


import org.robolectric.Robolectric;

/** Small screen helpers of the account tests. */
public abstract class AccountTestBase extends ServerTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; idles the looper after, so ButterKnife's debounce lets the next tap through. */
    static void tap(View view) {
        view.performClick();
        idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static RecyclerView list(View root, int id) {
        return ((SmartSwipeRefreshLayout) root.findViewById(id)).getRecyclerView();
    }

    /** The row at position of a list, laid out first so its view exists. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Builds the activity the given one started next (for a result or not), asserting its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void giveBack(Activity to, Activity from) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
