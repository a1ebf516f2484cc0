/*
 * Stand-in for the RMSwitch library (com.rm:rmswitch), which no registry here serves. The app only
 * looks it up by id, so a plain view is all it needs.
 */
package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RMSwitch extends View {

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
