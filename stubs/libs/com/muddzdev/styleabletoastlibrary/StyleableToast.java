// Stand-in for StyleableToast (com.muddzdev:styleabletoast), which no registry here serves:
// shows a plain Toast whose view is a TextView in the asked colours, with the start icon.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    private StyleableToast() {
    }

    /**
     * Only text, colours, start icon and length can be set here; the library's Builder also offers
     * corner radius, stroke, end icon, font, text size and gravity, none of which exist in this
     * stub.
     */
    public static class Builder {
        private final Context context;
        private String text = "";
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private int iconStart;
        private int length = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder iconStart(int drawableRes) {
            this.iconStart = drawableRes;
            return this;
        }

        public Builder length(int length) {
            this.length = length;
            return this;
        }

        public void show() {
            Toast toast = Toast.makeText(context, text, length);
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);

            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(24 * density);

            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setBackground(background);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(2 * padding, padding, 2 * padding, padding);
            view.setCompoundDrawablePadding(padding);
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(iconStart, 0, 0, 0);

            toast.setView(view);
            toast.show();
        }
    }
}
