/*
 * Text view that, when the fromHtml attribute is true, takes its text attribute as HTML markup and
 * shows the styled result. Otherwise the text set by the base class is left as is.
 */
package com.soldaro.goodcleaner.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.soldaro.goodcleaner.R;

public class TextViewEx extends AppCompatTextView {

    public TextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads this view's own styleable with no default style attribute or resource, so only
        // values from the layout or theme apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewEx,0, 0);
        try {
            final boolean fromHtml = a.getBoolean(R.styleable.TextViewEx_fromHtml, false);
            if (fromHtml) {
                String value = a.getString(R.styleable.TextViewEx_text);
                if (value != null) {
                    // Before Android N only the deprecated one-argument parser exists. On N and
                    // later the legacy mode flag gives the same paragraph handling.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        //noinspection deprecation
                        setText(Html.fromHtml(value));
                    } else {
                        setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
                    }
                }
            }
        } catch (Exception e) {
            // An error while reading or parsing is only printed, and the view keeps whatever text
            // the base constructor set.
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is handed back even when parsing throws.
            a.recycle();
        }
    }

}
