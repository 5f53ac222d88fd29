/*
 * Editor page for one measurement on a vertical ruler, taking a starting value, date, type and
 * baby id from its arguments. initViews fills in defaults, sets up the ruler, and makes the host's
 * right bar button a Save button handled by navigationListener. Tapping the date row opens a date
 * dialog; its confirm listener gets this fragment and the dialog. The static methods give the
 * helper classes the baby id, type, date and rounded ruler value, plus loading dialog control and
 * finishing. returnResult sends the chosen value and date back to the caller.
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
import com.brinemex.peduser.activity.recorde.widget.VerticalEditRecordView;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateFormatUtils;
import unnamed.DateSelectDialog;
import unnamed.LoadingDialog;
import unnamed.PregnancyDateUtils;
import unnamed.RecordValueUtils;
import unnamed.RecordeRulerUtil;
import unnamed.RecordeVerticalDialogConfirmListener;
import unnamed.RecordeVerticalSaveClickListener;
import unnamed.RecordeVerticalSaveHandler;

public class RecordeVerticalEditFragment extends BaseFragment {

    /**
     * Type falls back to 2, baby id to 0 and starting value to 0.0 when absent; a missing or empty
     * date is replaced by today.
     */
    private int type;
    private float currentValue;
    private String date;
    private TextView dateText;
    private VerticalEditRecordView rulerView;
    private LinearLayout dateRow;
    private long babyId;

    View.OnClickListener navigationListener = new RecordeVerticalSaveClickListener(this);

    // Accessors used by the listener and handler classes.
    public static long getBabyId(RecordeVerticalEditFragment fragment) {
        return fragment.babyId;
    }

    public static LoadingDialog showLoading(RecordeVerticalEditFragment fragment, int messageId) {
        return fragment.showLoadingDialogById(messageId);
    }

    public static String setDate(RecordeVerticalEditFragment fragment, String date) {
        fragment.date = date;
        return date;
    }

    public static String getDate(RecordeVerticalEditFragment fragment) {
        return fragment.date;
    }

    public static int getRulerValue(RecordeVerticalEditFragment fragment) {
        return fragment.computeRulerValue();
    }

    public static int getType(RecordeVerticalEditFragment fragment) {
        return fragment.type;
    }

    public static void finishWithResult(RecordeVerticalEditFragment fragment) {
        fragment.returnResult();
    }

    public static void dismissLoading(RecordeVerticalEditFragment fragment) {
        fragment.dismissLoadingDialog();
    }

    public static void updateDateText(RecordeVerticalEditFragment fragment) {
        fragment.refreshDateText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recorde_vertical_edit;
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
            // For example, a range of 40 to 120 puts the ruler at 80.
            currentValue = (RecordeRulerUtil.getRulerMax(type) + RecordeRulerUtil.getRulerMin(type)) / 2.0f;
        }

        if (TextUtils.isEmpty(date)) {
            date = PregnancyDateUtils.formatDate(
                    PregnancyDateUtils.getTodayMillis()
            );
        }

        dateText = (TextView) view.findViewById(R.id.date_text_view);
        rulerView = (VerticalEditRecordView) view.findViewById(R.id.ruler_view);
        dateRow = (LinearLayout) view.findViewById(R.id.date_row);
        dateRow.setOnClickListener(this);

        // Save is added to the host's bar only when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.setRightIcon(0);
            activity.setRightText(getString(R.string.base_action_bar_save));
            activity.setRightLayoutVisible(true);
            activity.setRightClickListener(navigationListener);
        }

        // This ruler takes no type argument; min and max are truncated to whole numbers, and the
        // starting value keeps its fraction.
        rulerView.setRuler(
                (int) RecordeRulerUtil.getRulerMin(type),
                (int) RecordeRulerUtil.getRulerMax(type),
                RecordeRulerUtil.getRulerUnit(type),
                currentValue,
                RecordValueUtils.getUnit(type)
        );

        refreshDateText();
    }

    /**
     * Today's date shows as 今天 (today); any other date appears as stored.
     */
    private void refreshDateText() {
        if (PregnancyDateUtils.isToday(date)) {
            dateText.setText("今天");
        } else {
            dateText.setText(date);
        }
    }

    /**
     * The value returns in stored units and unrounded; RecordeFragment.onActivityResult reads both
     * keys and rounds it.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("OUTPUT_CURRENT_RULER", RecordValueUtils.toStoredValue(rulerView.getCurrentRuler(),type));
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
     * An unparsable date leaves the calendar on the current time. Only the OK-labelled button
     * carries the confirm listener.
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
        dialog.setNegativeButton(R.string.base_ok, new RecordeVerticalDialogConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * Handles the server's answer to the save request for this fragment.
     */
    public AsyncHttpResponseHandler recordHandler = new RecordeVerticalSaveHandler(this);


    /**
     * Rounded whole stored value served through getRulerValue, e.g. 12.6 becomes 13.
     */
    private int computeRulerValue() {
        return (int) RecordValueUtils.round(
                RecordValueUtils.toStoredValue(rulerView.getCurrentRuler(),type),
                0);
    }
}
