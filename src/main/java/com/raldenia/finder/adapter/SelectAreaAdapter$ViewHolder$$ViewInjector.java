/*
 * Assigns the city-name TextView of a SelectAreaAdapter row holder from source by id through the
 * ButterKnife finder; reset sets it back to null.
 */
package com.raldenia.finder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.finder.R;

public class SelectAreaAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectAreaAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_name_textView, "field 'mCityName'");
    target.mCityName = (TextView) view;
  }

  public static void reset(SelectAreaAdapter.ViewHolder target) {
    target.mCityName = null;
  }
}
