/*
 * Stand-in for the EditSpinner library (com.reginald:editspinner), which no registry here serves.
 * An EditText that offers its adapter's items in a drop-down list when tapped; the picked item goes
 * through the ItemConverter into the text, then the item-click listener is told. Written from the
 * app's calls alone.
 */
package com.reginald.editspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;

public class EditSpinner extends EditText {

    public interface ItemConverter {
        String convertItemToString(Object item);
    }

    public interface OnShowListener {
        void onShow();
    }

    private ListAdapter adapter;
    private ItemConverter itemConverter;
    private OnShowListener onShowListener;
    private AdapterView.OnItemClickListener onItemClickListener;

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItemConverter(ItemConverter itemConverter) {
        this.itemConverter = itemConverter;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDropDownDrawable(Drawable drawable, int width, int height) {
        drawable.setBounds(0, 0, width, height);
        setCompoundDrawables(null, null, drawable, null);
    }

    public void setDropDownDrawableSpacing(int spacing) {
        setCompoundDrawablePadding(spacing);
    }

    /** Puts the item at position into the text without telling the item-click listener. */
    public void selectItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        setText(itemConverter != null ? itemConverter.convertItemToString(item) : String.valueOf(item));
        setSelection(getText().length());
    }

    private void showDropDown() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        final AlertDialog dropDown = new AlertDialog.Builder(getContext()).setAdapter(adapter, null).create();
        dropDown.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                dropDown.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        dropDown.show();
        if (onShowListener != null) {
            onShowListener.onShow();
        }
    }
}
