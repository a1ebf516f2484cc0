/*
 * Callback through which a click reports a position and its associated string value.
 */
package com.taltatro.post.vci.utils;

public interface BtnClickListener {
    void onBtnClick(int position, String value);
}
