package unnamed;

import com.brinemex.peduser.activity.recorde.widget.BabyRecordList;

import java.util.ArrayList;
import java.util.List;

public class RecordListState{
    public List<BabyRecordList.EwsListItem> items = new ArrayList<BabyRecordList.EwsListItem>();
    /**
     * Starts at zero, so a fresh state points at the first item, if any.
     */
    public int selectedPosition = 0;
    public List<RecordEntry> entries = new ArrayList<RecordEntry>();
    /**
     * Both start at zero before any value or page is known.
     */
    public int todayValue = 0;
    public int pageIndex = 0;
}
