/*
 * A general dialog with a title, body text, an optional icon, a positive button and a close
 * button, all set through the nested Builder. build() passes the Builder object itself to the
 * private newInstance, so the fragment keeps that live reference instead of arguments.
 * onCreateView looks up the views, and onViewCreated copies the Builder's data onto them and
 * attaches the click handlers. onResume stretches the window to full width. Nothing from the
 * Builder is put into a saved Bundle.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.goodcleaner.R;

public class PermissionDialogFragment extends DialogFragment {

    private TextView titleTV, contentTV;
    private ImageView iconIV;
    private Button positiveButton;
    /**
     * The only source of content and listeners; set by newInstance and null in a fragment
     * recreated by the system.
     */
    private Builder builder;
    private ImageButton closeButton;

    /**
     * Private, so Builder.build() is the way to obtain an instance here.
     */
    private static PermissionDialogFragment newInstance(Builder builder) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.builder = builder;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps the Builder field set; a fragment
        // recreated after the process was killed has a null builder, see onViewCreated.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // A null root is used because the dialog window hosts the view; any layout_ attributes on
        // the XML root are therefore ignored.
        final View dialog = inflater.inflate(R.layout.dialog_permission_content, null);
        titleTV = dialog.findViewById(R.id.txt_title);
        contentTV = dialog.findViewById(R.id.txt_content);
        closeButton = dialog.findViewById(R.id.btn_close);
        positiveButton = dialog.findViewById(R.id.btn_positive);
        iconIV = dialog.findViewById(R.id.img_icon);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs in onResume because the dialog window exists by then, and it runs again on every
        // resume, e.g. after rotation.
        forceDimensions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored after the process was killed, the dialog has lost its Builder and listeners; it
        // closes, and the screen asks again when the user acts.
        if (builder == null) {
            dismiss();
            return;
        }
        setUIData();
    }

    private void forceDimensions() {
        // The window attributes are fetched, edited and set back; changing the fetched object
        // alone is not applied until setAttributes.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    /**
     * Listeners are optional, and a null one is skipped; builder itself is non-null here because
     * the handlers are attached only after onViewCreated checks it.
     */
    private void firePositiveClickListenerSafe(View view) {
        if (builder.positiveClickListener != null) {
            builder.positiveClickListener.onClick(view);
        }
    }

    private void fireCloseClickListenerSafe(View view) {
        if (builder.closeClickListener != null) {
            builder.closeClickListener.onClick(view);
        }
    }

    private void setUIData() {

        setTextSafe(titleTV, builder.titleText);
        setTextSafe(contentTV, builder.contentText);
        setTextSafe(positiveButton, builder.positiveText);
        setIconDrawable();
        // With withDismissOnPositive(true) the dialog closes before the listener runs. With false,
        // the field default, the dialog stays open and the listener decides.
        positiveButton.setOnClickListener(view -> {
            if (builder.dismiss) {
                dismiss();
            }
            firePositiveClickListenerSafe(view);
        });
        // The close listener runs first, then the dialog closes in every case.
        closeButton.setOnClickListener(view -> {
            fireCloseClickListenerSafe(view);
            dismiss();
        });
    }

    private void setIconDrawable() {
        // A null drawable hides the image with GONE, so it takes no space, and clears any image.
        iconIV.setVisibility(builder.iconDrawable == null ? View.GONE : View.VISIBLE);
        iconIV.setImageDrawable(builder.iconDrawable);
    }

    /**
     * Null or empty text leaves the view's text from the layout unchanged, so an unset Builder
     * field keeps whatever dialog_permission_content shows.
     */
    private void setTextSafe(TextView textView, CharSequence text) {
        if (!TextUtils.isEmpty(text) & text != null) {
            textView.setText(text);
        }
    }

    /**
     * Collects the dialog's settings. The Context is used only to resolve string and drawable ids,
     * so the ...Res methods need a Builder made with the Context constructor.
     */
    public static class Builder {
        Context context;
        CharSequence titleText, contentText, positiveText;
        Drawable iconDrawable;
        View.OnClickListener positiveClickListener, closeClickListener;
        boolean dismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads three strings in the order title, content, positive; context stays null.
         */
        protected Builder(Parcel in) {
            titleText = in.readString();
            contentText = in.readString();
            positiveText = in.readString();
        }


        public Builder withTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }

        public Builder withTitleRes(@StringRes int titleRes) {
            // The id is resolved right away with the builder's context, so later locale changes
            // are not picked up.
            return withTitle(context.getString(titleRes));
        }

        public Builder withContent(CharSequence content) {
            this.contentText = content;
            return this;
        }

        public Builder withContentRes(@StringRes int contentRes) {
            return withContent(context.getString(contentRes));
        }

        public Builder withPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder withPositiveTextRes(@StringRes int positiveTextRes) {
            return withPositiveText(context.getString(positiveTextRes));
        }

        public Builder withPositiveClickListener(View.OnClickListener positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder withCloseClickListener(View.OnClickListener closeClickListener) {
            this.closeClickListener = closeClickListener;
            return this;
        }

        public Builder withDismissOnPositive(boolean dismiss) {
            this.dismiss = dismiss;
            return this;
        }

        public Builder withIcon(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder withIconRes(@DrawableRes int iconRes) {
            // Resolves the drawable now through ContextCompat, so the icon id must be valid for
            // this context.
            return withIcon(ContextCompat.getDrawable(context, iconRes));
        }

        /**
         * Each call makes a new fragment that holds this same Builder instance, not a copy.
         */
        public PermissionDialogFragment build() {
            return PermissionDialogFragment.newInstance(this);
        }

    }
}
