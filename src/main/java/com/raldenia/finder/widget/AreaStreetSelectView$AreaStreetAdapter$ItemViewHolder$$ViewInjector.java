/*
 * Binds one row of the area or street list: the row container, its name text and its icon. Only
 * the name is cast to TextView, and reset clears all three fields.
 */
package com.raldenia.finder.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

public class AreaStreetSelectView$AreaStreetAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AreaStreetSelectView.AreaStreetAdapter.ItemViewHolder target, Object source) {
    View view;
    // Both row layouts that the adapter inflates must define all three ids, since each lookup is
    // required.
    view = finder.findRequiredView(source, R.id.filter_item_layout, "field 'mFilterItemLayout'");
    target.mFilterItemLayout = view;
    view = finder.findRequiredView(source, R.id.filter_name_view, "field 'mFilterName'");
    target.mFilterName = (TextView) view;
    view = finder.findRequiredView(source, R.id.filter_icon, "field 'mFilterIcon'");
    target.mFilterIcon = view;
  }

  public static void reset(AreaStreetSelectView.AreaStreetAdapter.ItemViewHolder target) {
    target.mFilterItemLayout = null;
    target.mFilterName = null;
    target.mFilterIcon = null;
  }
}
