/*
 * Shows a toast with the given text and duration on the given context in one call.
 */
package com.taltatro.post.vci.utils;

import android.content.Context;
import android.widget.Toast;

public class Notify {

    public static void toast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
