package com.taltatro.post.vci;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.reginald.editspinner.EditSpinner;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** What a user does and reads on a screen, for the tests. */
final class Ui {

    private Ui() {
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /** Taps the spinner and picks the item at position from its drop-down. */
    static void pick(EditSpinner spinner, int position) {
        spinner.performClick();
        AlertDialog dropDown = ShadowAlertDialog.getLatestAlertDialog();
        dropDown.getListView().performItemClick(null, position, position);
    }

    /** Taps the date field and sets the date in its picker. */
    static void date(TextView field, LocalDate day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
