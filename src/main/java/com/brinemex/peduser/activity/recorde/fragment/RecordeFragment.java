/*
 * Shows one baby's two measurement trend charts, each with a record button, and keeps them in step
 * with the server. initViews or setBaby picks the type pair from the baby's sex. refreshViews then
 * rebuilds both TrendViews and the texts and calls queryRecords; the two query handlers hand each
 * response back through onRecordsLoaded to updateRecords. A record button opens an editor seeded
 * with today's value or the reference average. The editor's result comes back in onActivityResult,
 * may update today's value, and starts a fresh query. firstData and secondData hold each chart's
 * entries and today's value and are shared by all these paths.
 */
package com.brinemex.peduser.activity.recorde.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.widget.TrendView;
import com.brinemex.peduser.base.BaseTabFragment;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.remote.RecordAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.PageLauncher;
import unnamed.PregnancyDateUtils;
import unnamed.RecordEntry;
import unnamed.RecordListState;
import unnamed.RecordValueUtils;
import unnamed.RecordeFirstRecordsHandler;
import unnamed.RecordeSecondRecordsHandler;
import unnamed.TrendPoint;

/**
 * Tab page for one baby showing two trend charts and record buttons; the first pair of types is 0
 * or 1, the second 4 or 5, chosen by the baby's sex in initViews and setBaby.
 */
public class RecordeFragment extends BaseTabFragment {

    private TextView todayText;
    private TextView firstRangeText;
    private TextView secondRangeText;
    private Button firstRecordButton;
    private Button secondRecordButton;

    private FrameLayout leftChartFrame;
    private FrameLayout rightChartFrame;
    private TrendView firstTrendView;
    private TrendView secondTrendView;

    /**
     * Defaults 0 and 4 hold for boys; initViews switches them to 1 and 5 otherwise, setBaby sets
     * them for the new baby, and updateRecords routes responses by these same values.
     */
    private int firstType = 0;
    private int secondType = 4;

    /**
     * Per-chart state: entries feed the TrendView, and todayValue drives the button label and the
     * editor's starting value.
     */
    private RecordListState firstData = new RecordListState();
    private RecordListState secondData = new RecordListState();

    /**
     * Created once per fragment and reused by every queryRecords call; each handler reports back
     * through the static methods below.
     */
    AsyncHttpResponseHandler firstQueryHandler = new RecordeFirstRecordsHandler(this);
    AsyncHttpResponseHandler secondQueryHandler = new RecordeSecondRecordsHandler(this);

    // Accessors used by the response handlers.
    public static int getFirstType(RecordeFragment fragment) {
        return fragment.firstType;
    }

    public static int getSecondType(RecordeFragment fragment) {
        return fragment.secondType;
    }

    /**
     * Entry point for the handlers: thisType decides which chart the array replaces, so a type
     * other than 0, 1, 4 or 5 leaves both charts unchanged.
     */
    public static void onRecordsLoaded(RecordeFragment fragment, JSONArray recordArray, int thisType) {
        fragment.updateRecords(recordArray, thisType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recorde;
    }

    /**
     * Read from the arguments in onCreate. initViews dereferences baby.isBoy, and onClick uses its
     * birthday and id, so the arguments must carry a baby.
     */
    private Baby baby;

    @Override
    protected void initViews(View view) {

        // -1 marks "no value recorded today"; every check below tests todayValue > 0, so zero is
        // also treated as absent.
        firstData.todayValue = -1;
        secondData.todayValue = -1;

        todayText = (TextView) view.findViewById(R.id.today_text_view);
        firstRangeText = (TextView) view.findViewById(R.id.first_range_text_view);
        secondRangeText = (TextView) view.findViewById(R.id.second_range_text_view);

        firstRecordButton = (Button) view.findViewById(R.id.first_record_button);
        secondRecordButton = (Button) view.findViewById(R.id.second_record_button);

        leftChartFrame = (FrameLayout) view.findViewById(R.id.left_chart_frame);
        rightChartFrame = (FrameLayout) view.findViewById(R.id.right_chart_frame);

        firstRecordButton.setOnClickListener(this);
        secondRecordButton.setOnClickListener(this);

        if (!baby.isBoy) {
            firstType = 1;
            secondType = 5;
        }

        // Runs only after every view is bound, since it fills the chart frames, texts and buttons.
        refreshViews();
    }

    /**
     * Switches the page to another baby and rebuilds everything for it. refreshViews touches the
     * bound views, so initViews must have run before this is called.
     */
    public void setBaby(Baby baby){
        this.baby = baby;
        firstType = baby.isBoy ? 0 : 1;
        secondType = baby.isBoy ? 4 : 5;
        refreshViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing closes any open value tip, the same as leaving the tab.
        onPageUnSelected();
    }

    /**
     * Closes a value tip left open on either chart.
     */
    public void onPageUnSelected() {
        if (firstTrendView != null) {
            firstTrendView.onPageUnSelected();
        }
        if (secondTrendView != null) {
            secondTrendView.onPageUnSelected();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor changes nothing and sends no query.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            float value = bundle.getFloat("OUTPUT_CURRENT_RULER");
            String date = bundle.getString("OUTPUT_CURRENT_DATE");

            // Rounded to a whole number before being cast into todayValue, so 12.6 becomes 13
            // rather than truncating to 12.
            value = RecordValueUtils.round(value, 0);

            // 如果是当天的记录，那么更新数据
            if (PregnancyDateUtils.isToday(date)) {
                // Request code 1 updates the first chart's value and 2 the second's; any other
                // code skips the update but still re-queries below.
                switch (requestCode) {
                    case 1:
                        firstData.todayValue = (int) value;
                        break;

                    case 2:
                        secondData.todayValue = (int) value;
                        break;
                }
                refreshButtons();
            }

            // Runs whatever the date, so a value saved for an earlier day is picked up through the
            // refreshed server lists.
            queryRecords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_record_button:
                // Starting value for the editor: today's stored value converted for display if one
                // exists, else the reference average for the baby's current age, else 0.0.
                TrendPoint range = getReferenceRange(firstType, baby.getBirthDay());
                float firstValue = 0.0f;
                if(firstData.todayValue > 0){
                    firstValue = RecordValueUtils.toDisplayValue(firstData.todayValue, firstType);
                }else if(range != null){
                    firstValue = range.averageValue;
                }
                // The editor opens on today's date.
                String firstDate = PregnancyDateUtils.formatDate(new Date().getTime());
                PageLauncher.startRecordHeight(this, firstValue
                        , firstDate
                        , firstType
                        , baby.getId());
                break;

            case R.id.second_record_button:
                // Same choice of starting value as the first button, applied to the second type.
                TrendPoint range2 = getReferenceRange(secondType, baby.getBirthDay());
                float secondValue = 0.0f;
                if (secondData.todayValue > 0) {
                    secondValue = RecordValueUtils.toDisplayValue(secondData.todayValue, secondType);
                } else if (range2 != null) {
                    secondValue = range2.averageValue;
                }
                String secondDate = PregnancyDateUtils.formatDate(new Date().getTime());
                PageLauncher.startRecordWeight(this, secondValue
                        , secondDate
                        , secondType
                        , baby.getId());
                break;
        }
    }

    /**
     * Builds a button label: the stored value is converted to display units and rounded to one
     * decimal, then the unit is appended, then the evaluation text for that value at the baby's
     * current age goes on a second line. When the evaluation text is empty the label is a single
     * line, e.g. 72.4 followed by the unit.
     */
    private String formatMeasure(float value, int type) {
        float newValue = RecordValueUtils.round(
                RecordValueUtils.toDisplayValue(value, type),
                1);

        String suffix = RecordValueUtils.getUnit(type);
        String desc = RecordValueUtils.getEvaluationText(type,
                RecordValueUtils.evaluate(type,
                        PregnancyDateUtils.getTodayMillis(),
                        newValue,
                        0.0f,
                        baby.getBirthDay()
                ));

        if ("".equals(desc)) {
            return newValue + suffix;
        } else {
            return newValue + suffix + "\n" + desc;
        }
    }

    /**
     * Replaces both charts rather than updating them, so each frame holds exactly one TrendView
     * built from the current todayValue, type and birthday. Ends by querying the server, whose
     * answers fill the new charts through updateRecords.
     */
    private void refreshViews() {
        leftChartFrame.removeAllViews();
        firstTrendView = new TrendView(
                getActivity(),
                firstData.todayValue,
                firstType,
                baby.getBirthDay()
        );

        leftChartFrame.addView(firstTrendView);
        rightChartFrame.removeAllViews();
        secondTrendView = new TrendView(
                getActivity(),
                secondData.todayValue,
                secondType,
                baby.getBirthDay()
        );

        rightChartFrame.addView(secondTrendView);
        todayText.setText(buildTodayText());
        firstRangeText.setText(buildFirstRangeText());
        secondRangeText.setText(buildSecondRangeText());

        refreshButtons();
        queryRecords();
    }

    /**
     * Today's date text, with the baby's age added when a birthday is known.
     */
    private String buildTodayText() {
        String ans = "今天是" + PregnancyDateUtils.getTodayText();
        if (baby != null && !TextUtils.isEmpty(baby.getBirthDay())) {
            ans += "," + PregnancyDateUtils.describeAge(
                    PregnancyDateUtils.getTodayMillis(),
                    baby.getBirthDay());
        }
        return ans;
    }

    /**
     * Falls back to a note that reference data covers only the first 81 months of age. The note
     * stays when no birthday is known or no range exists for today.
     */
    private String buildFirstRangeText() {
        String ans = "只提供81月龄内参考数据";
        if (baby != null && !TextUtils.isEmpty(baby.getBirthDay())) {

            TrendPoint range1 = getReferenceRange(firstType, baby.getBirthDay());

            if (range1 != null) {
                ans = "正常范围:" + range1.minValue + "~" + range1.maxValue + RecordValueUtils.getUnit(
                        firstType);
            }
        }
        return ans;

    }

    /**
     * Unlike the first range text, this one stays empty when no range is available.
     */
    private String buildSecondRangeText() {
        String ans = "";
        if (baby != null && !TextUtils.isEmpty(baby.getBirthDay())) {
            TrendPoint range2 = getReferenceRange(secondType, baby.getBirthDay());
            if (range2 != null) {
                ans = "正常范围:" + range2.minValue + "~" + range2.maxValue + RecordValueUtils.getUnit(
                        secondType);
            }
        }
        return ans;
    }

    /**
     * Sets a label only when a value exists; with todayValue at -1 or 0 the button keeps whatever
     * text it already shows.
     */
    private void refreshButtons() {

        if (firstData.todayValue > 0) {
            firstRecordButton.setText(formatMeasure(
                    firstData.todayValue,
                    firstType
            ));
        }

        if (secondData.todayValue > 0) {
            secondRecordButton.setText(formatMeasure(
                    secondData.todayValue,
                    secondType
            ));
        }
    }

    /**
     * Reference range for the type at today's date relative to birthDay; the result may be null,
     * and every caller checks for that.
     */
    private TrendPoint getReferenceRange(int type, String birthDay) {
        return RecordValueUtils.getReferenceRange(
                type,
                PregnancyDateUtils.getTodayMillis(),
                birthDay
        );
    }

    /**
     * Sends both queries together, and their answers may arrive in either order; each answer
     * updates only its own chart. Does nothing while no baby is set.
     */
    private void queryRecords() {
        if (baby != null) {
            RecordAPI.queryRecord(
                    baby.getId(),
                    RecordValueUtils.getRecordType(firstType),
                    firstQueryHandler
            );

            RecordAPI.queryRecord(
                    baby.getId(),
                    RecordValueUtils.getRecordType(secondType),
                    secondQueryHandler);
        }

    }

    /**
     * Parses the server list and replaces the matching chart's entries; todayValue keeps the last
     * entry dated today, or -1 when none is.
     */
    private void updateRecords(JSONArray recordArray, int thisType) {
        List<RecordEntry> entries = new ArrayList<RecordEntry>();
        int todayValue = -1;
        for (int i = 0; i < recordArray.size(); i++) {
            RecordEntry entry = new RecordEntry();
            JSONObject jo = recordArray.getJSONObject(i);
            entry.text = jo.getString("date");
            // A later entry dated today overwrites an earlier one: values 70 then 72, both dated
            // today, leave todayValue at 72.
            entry.value = jo.getIntValue("value");
            if (PregnancyDateUtils.isToday(entry.text)) {
                todayValue = entry.value;
            }
            entries.add(entry);
        }

        // An empty response leaves existing entries and todayValue untouched instead of clearing
        // the chart.
        if (entries.size() > 0) {
            switch (thisType) {
                case 0:
                case 1:
                    // Cleared and refilled in place, so firstData keeps the same list object.
                    firstData.entries.clear();
                    firstData.entries.addAll(entries);
                    firstData.todayValue = todayValue;
                    if (firstTrendView != null) {
                        firstTrendView.updateCustomViewPoints(
                                firstData.entries
                        );
                    }
                    break;
                case 4:
                case 5:
                    secondData.entries.clear();
                    secondData.entries.addAll(entries);
                    secondData.todayValue = todayValue;
                    if (secondTrendView != null) {
                        secondTrendView.updateCustomViewPoints(
                                secondData.entries);
                    }
                    break;
            }
        }
        // Labels change only for a value dated today; otherwise the buttons keep their text.
        if (todayValue > 0) {
            refreshButtons();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The baby is read from the arguments here, before initViews dereferences it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            baby = (Baby) bundle.getSerializable("BUNDLE_KEY_BABY");
        }

        super.onCreate(savedInstanceState);
    }
}
