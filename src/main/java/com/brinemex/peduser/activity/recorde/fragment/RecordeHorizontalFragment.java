/*
 * Editor page for one measurement on a horizontal ruler, started with a starting value, date, type
 * and baby id in its arguments. initViews fills in defaults, sets up the ruler for the type, and
 * turns the host's right bar button into Save, handled by navigationListener. The date row opens a
 * date dialog whose confirm listener receives this fragment and the dialog. The static methods let
 * those helper classes read the baby id, type, date and rounded ruler value, show or dismiss a
 * loading dialog, and finish the page. returnResult hands the chosen value and date back to the
 * caller.
 */
package com.brinemex.peduser.activity.recorde.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.widget.HorizontalEditRecordView;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateFormatUtils;
import unnamed.DateSelectDialog;
import unnamed.LoadingDialog;
import unnamed.PregnancyDateUtils;
import unnamed.RecordValueUtils;
import unnamed.RecordeHorizontalDialogConfirmListener;
import unnamed.RecordeHorizontalSaveClickListener;
import unnamed.RecordeHorizontalSaveHandler;
import unnamed.RecordeRulerUtil;

public class RecordeHorizontalFragment extends BaseFragment {

    /**
     * Missing arguments default to type 2, baby id 0 and starting value 0.0; a missing or empty
     * date becomes today.
     */
    private int type;
    private float currentValue;
    private String date;

    private TextView dateText;
    private HorizontalEditRecordView rulerView;
    private LinearLayout dateRow;
    private long babyId;

    View.OnClickListener navigationListener = new RecordeHorizontalSaveClickListener(this);

    // Accessors used by the listener and handler classes.
    public static long getBabyId(RecordeHorizontalFragment fragment) {
        return fragment.babyId;
    }

    public static LoadingDialog showLoading(RecordeHorizontalFragment fragment, int messageId) {
        return fragment.showLoadingDialogById(messageId);
    }

    public static String setDate(RecordeHorizontalFragment fragment, String date) {
        fragment.date = date;
        return date;
    }

    public static String getDate(RecordeHorizontalFragment fragment) {
        return fragment.date;
    }

    public static int getRulerValue(RecordeHorizontalFragment fragment) {
        return fragment.computeRulerValue();
    }

    public static int getType(RecordeHorizontalFragment fragment) {
        return fragment.type;
    }

    public static void finishWithResult(RecordeHorizontalFragment fragment) {
        fragment.returnResult();
    }

    public static void dismissLoading(RecordeHorizontalFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    public static void updateDateText(RecordeHorizontalFragment fragment) {
        fragment.refreshDateText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recorde_horizontal_edit;
    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();

        currentValue = bundle.getFloat("INPUT_CURRENT", 0.0f);
        date = bundle.getString("INPUT_DATE");
        type = bundle.getInt("INPUT_TYPE", 2);
        babyId = bundle.getLong("INPUT_BABYID", 0L);

        // A negative input means "no starting value", so the ruler starts at the midpoint of its
        // range.
        if (currentValue < 0.0f) {
            // E.g. a ruler from 40 to 120 starts at 80.
            currentValue = (RecordeRulerUtil.getRulerMax(type) + RecordeRulerUtil.getRulerMin(type)) / 2.0f;
        }

        if (TextUtils.isEmpty(date)) {
            date = PregnancyDateUtils.formatDate(
                    PregnancyDateUtils.getTodayMillis()
            );
        }

        dateText = (TextView) view.findViewById(R.id.date_text_view);
        rulerView = (HorizontalEditRecordView) view.findViewById(R.id.ruler_view);
        dateRow = (LinearLayout) view.findViewById(R.id.date_row);
        dateRow.setOnClickListener(this);

        // The Save button lives in the host's bar, so it is set up only when the host is a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setRightIcon(0);
            activity.setRightText(getString(R.string.base_action_bar_save));
            activity.setRightLayoutVisible(true);
            activity.setRightClickListener(navigationListener);
        }
        // Min and max are truncated to whole numbers for the ruler, while the starting value keeps
        // its fraction.
        rulerView.setRuler(
                type,
                (int) RecordeRulerUtil.getRulerMin(type),
                (int) RecordeRulerUtil.getRulerMax(type),
                RecordeRulerUtil.getRulerUnit(type),
                currentValue,
                RecordValueUtils.getUnit(type)
        );

        refreshDateText();
    }

    /**
     * Shows 今天 (today) for the current date, otherwise the stored date string.
     */
    private void refreshDateText() {
        if (PregnancyDateUtils.isToday(date)) {
            dateText.setText("今天");
        } else {
            dateText.setText(date);
        }
    }

    /**
     * Sends the ruler value converted back to stored units without rounding;
     * RecordeFragment.onActivityResult reads these two keys and does the rounding.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("OUTPUT_CURRENT_RULER", RecordValueUtils.toStoredValue(rulerView.getCurrentRuler(), type));
        intent.putExtra("OUTPUT_CURRENT_DATE", date);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_row:
                showDatePicker(date, "选择记录日期");
                break;
            default:
                break;
        }
    }

    /**
     * A date that fails to parse leaves the calendar at the current time. The confirm listener
     * sits on the button labelled OK, and the cancel label has no listener.
     */
    private void showDatePicker(String currentDateString, String title) {
        Date currentDate = DateFormatUtils.parseDate(
                currentDateString,
                "yyyy-MM-dd"
        );

        Calendar calendar = Calendar.getInstance();
        if (currentDate != null) {
            calendar.setTime(currentDate);
        }

        DateSelectDialog dialog = new DateSelectDialog(getActivity(), calendar);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.base_cancel, null);
        dialog.setNegativeButton(R.string.base_ok, new RecordeHorizontalDialogConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Whole stored value for the helper classes, e.g. 12.6 rounds to 13 rather than truncating to
     * 12.
     */
    private int computeRulerValue() {
        return (int) RecordValueUtils.round(
                RecordValueUtils.toStoredValue(rulerView.getCurrentRuler(), type),
                0);
    }

    /**
     * Response handler for the save request, bound to this fragment.
     */
    public AsyncHttpResponseHandler recordHandler = new RecordeHorizontalSaveHandler(this);
}
