/*
 * Builds a two-button system alert dialog and turns the pressed button into one boolean for the
 * caller's listener.
 */
package com.rensalia.sdwatercamera.Util;

import android.app.AlertDialog;
import android.content.Context;

public class LayoutDialogUtil {

    /**
     * Shows a dialog with a cancel and a sure button; the listener hears which one was pressed.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean cancelOnTouchOutside,
                                      String cancelText, String sureText, final OnResultClickListener listener) {
        // Back or an outside touch cancels the dialog without running either lambda, so the
        // listener hears nothing then. The listener must be non-null, since each click
        // dereferences it.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setNegativeButton(cancelText, (d, which) -> listener.result(false))
                .setPositiveButton(sureText, (d, which) -> listener.result(true))
                .create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
