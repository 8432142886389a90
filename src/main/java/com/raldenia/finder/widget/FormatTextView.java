/*
 * A TextView whose text comes from a format string given in layout attributes, filled with
 * arguments and parsed as HTML. The constructor reads the format and formats it once with
 * format_value. Later calls to setTextValue reformat it with new arguments.
 */
package com.raldenia.finder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.raldenia.finder.R;

public class FormatTextView extends TextView {

  private String mFormatText;

  public FormatTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FormatText);
    // format_text may be a string resource or an inline format string. format_value becomes the
    // single initial format argument.
    int mFormatTextId = attributes.getResourceId(R.styleable.FormatText_format_text, 0);
    String defaultValue = attributes.getString(R.styleable.FormatText_format_value);
    // getResourceId returns 0 when format_text is a literal string, so that case falls back to
    // reading the attribute as a string.
    mFormatText = mFormatTextId > 0 ? attributes.getResources().getText(mFormatTextId).toString() : attributes.getString(R.styleable.FormatText_format_text);
    attributes.recycle();
    setTextValue(defaultValue);
  }

  /**
   * With an empty or missing format the text is left unchanged. If format_value is absent, the
   * constructor passes a single null, so "<b>%s</b> rooms" renders as "null rooms"; fewer
   * arguments than specifiers make String.format throw.
   */
  public void setTextValue(Object... formatArgs) {
    if (!TextUtils.isEmpty(mFormatText))
      this.setText(Html.fromHtml(String.format(mFormatText, formatArgs)));
  }

}
