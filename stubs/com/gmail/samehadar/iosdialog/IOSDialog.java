// Stand-in for the iOS-style wait dialog library, which no registry serves: a plain dialog with a
// spinner and a message in the given colours. Only the members the app calls.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

public class IOSDialog extends Dialog {

    private IOSDialog(Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        // A light message gets a dark box and a dark one a light box, so it stays readable.
        layout.setBackgroundColor(ColorUtils.calculateLuminance(builder.messageColor) > 0.5 ? Color.DKGRAY : Color.WHITE);
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.getIndeterminateDrawable().setColorFilter(
                builder.context.getResources().getColor(builder.spinnerColorRes), PorterDuff.Mode.SRC_IN);
        TextView message = new TextView(builder.context);
        message.setText(builder.message);
        message.setTextColor(builder.messageColor);
        layout.addView(spinner);
        layout.addView(message);
        setContentView(layout);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private int messageColor;
        private int spinnerColorRes;
        private boolean cancelable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessageContent(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            this.spinnerColorRes = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}
