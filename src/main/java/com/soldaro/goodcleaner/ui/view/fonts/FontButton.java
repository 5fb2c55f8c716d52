/*
 * Button that swaps in a custom typeface named by its font XML attribute, fetched through the
 * FontManager singleton. It keeps the bold or italic style already on the view. If the attribute
 * is absent or empty, or no font is found, the default typeface stays.
 */
package com.soldaro.goodcleaner.ui.view.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.soldaro.goodcleaner.R;

public class FontButton extends AppCompatButton {

    public final static String LOG_TAG = FontButton.class.getCanonicalName();

    public FontButton(Context context) {
        // Both shorter constructors chain into the three-argument one, passing null attributes or
        // a zero default style.
        this(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor preview no font lookup is done, and the button renders with its
        // default typeface.
        if (isInEditMode()) {
            return;
        }

        final TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.FontButton);
        if (styledAttrs != null) {
            final String fontName = styledAttrs.getString(R.styleable.FontButton_font);

            if (!TextUtils.isEmpty(fontName)) {
                Typeface typeface = FontManager.getInstance().getFont(fontName);
                // The style comes from the typeface the base class set, falling back to NORMAL
                // when there is none.
                int typefaceStyle = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
                if (typeface != null) {
                    setTypeface(typeface, typefaceStyle);
                } else {
                    // A missing font is only logged, not thrown, so the layout still inflates.
                    Log.d("FontText", String.format("Could not create a font from asset: %s", fontName));
                }
            }
            // Recycled only inside the null check, which is the only branch where an array exists.
            styledAttrs.recycle();
        }
    }
}
