/*
 * Sets up the dialog's window and content once, in the constructor; nothing changes them
 * afterwards.
 */
package com.melraro.evolve.Design.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * A title-less dialog that shows only the given drawable (R.drawable.loading at every caller) on a
 * transparent window while work is in progress. Callers show() and dismiss() it themselves.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int drawableRes) {
        super(context);
        // Must come before setContentView, because Android refuses window features once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        // The image is wrapped to its own size, so the dialog is only as large as the drawable.
        setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        // getWindow can return null, so the background is cleared only when a window exists.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
