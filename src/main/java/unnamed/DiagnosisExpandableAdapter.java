/*
 * Expandable list adapter that shows one disease's details under seven fixed Chinese section
 * titles, each with a single child text. buildItems copies the disease's fields into childTexts in
 * the same order as titles, and setDisease rebuilds the data and refreshes the list. As a
 * PinnedHeaderAdapter it fills the pinned header with a group title and shows the up arrow only
 * for the group recorded by onGroupExpanded.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.brinemex.peduser.R;
import com.brinemex.peduser.model.Disease;

/**
 * 诊断结果适配器
 *
 */
public class DiagnosisExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderAdapter{

    private Context context;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    private LayoutInflater headerInflater;

    private Disease disease;
    /**
     * Order must match buildItems: index 0 is symptom, then etiology, exam, treatment, diagnosis,
     * prevention and precautions at index 6.
     */
    private String[] titles = {"症状", "病因", "检查", "治疗", "诊断鉴别", "预防预后",
            "注意事项"};
    /**
     * Sized 8, one more than titles; only slots 0 to 6 are filled, and getGroupCount limits access
     * to those seven.
     */
    private String[][] childTexts = new String[8][];
    /**
     * Last expanded group, used by the pinned header. It starts at 0 and onGroupCollapsed does not
     * change it.
     */
    private int expandedGroup = 0;

    public DiagnosisExpandableAdapter(Context context, Disease disease) {
        this.context = context;
        this.disease = disease;
        this.groupInflater = LayoutInflater.from(this.context);
        this.childInflater = LayoutInflater.from(this.context);
        this.headerInflater = LayoutInflater.from(this.context);
        buildItems();
    }

    private void buildItems() {
        // With a null disease the slots keep their previous arrays, which are null until a disease
        // has been set.
        if (disease != null) {
            // Each section gets a one-element array. The element is null when the disease lacks
            // that field, and getChildView then shows a placeholder.
            childTexts[0] = new String[]{disease.getSymptom()};
            childTexts[1] = new String[]{disease.getEtiology()};
            childTexts[2] = new String[]{disease.getExam()};
            childTexts[3] = new String[]{disease.getTreat()};
            childTexts[4] = new String[]{disease.getDiagnose()};
            childTexts[5] = new String[]{disease.getPrevent()};
            childTexts[6] = new String[]{disease.getAttention()};
        }
    }

    public void setDisease(Disease disease) {
        this.disease = disease;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childTexts[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        DiagnosticViewHolder holder;
        // A recycled view without a tag is inflated again, so only rows that carry a holder are
        // reused.
        if (rowView == null || rowView.getTag() == null) {
            rowView = childInflater.inflate(R.layout.simple_item_text, null);
            holder = new DiagnosticViewHolder(this, rowView);
            rowView.setTag(holder);
        } else {
            holder = (DiagnosticViewHolder) rowView.getTag();
        }
        String text = childTexts[groupPosition][childPosition];
        if (text != null) {
            // The section text is HTML and is shown as plain text.
            String str = HtmlTextUtils.htmlToText(text);
            holder.titleView.setText(str);
        } else {
            // Placeholder meaning "none yet", shown for a missing field.
            holder.titleView.setText("暂无");
        }
        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 1 once the slot is built, because each slot holds a one-element array.
        return childTexts[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return titles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View rowView = convertView;
        GroupViewHolder holder;
        if (rowView == null || rowView.getTag() == null) {
            rowView = groupInflater.inflate(R.layout.item_diagnotic_group, null);
            holder = new GroupViewHolder(this, rowView);
            rowView.setTag(holder);
        } else {
            holder = (GroupViewHolder) rowView.getTag();
        }
        holder.titleView.setText(titles[groupPosition]);
        if (isExpanded) {
            holder.iconView.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_arrow_down);
        }
        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Detail rows cannot be selected, so the list sends no child clicks for them.
        return false;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // The holder is created on the first call for a given header view and is then read back
        // from its tag.
        GroupViewHolder holder =(GroupViewHolder) header.getTag();
        if (holder == null) {
            holder = new GroupViewHolder(this, header);
            header.setTag(holder);
        }
        // For a position outside 0 to 6 the previous title stays, but the arrow is still updated.
        if(position >= 0 && position < titles.length) {
            holder.titleView.setText(titles[position]);
        }
        // Example: after group 2 is expanded, the header for position 2 shows the up arrow and
        // every other position shows the down arrow.
        if (expandedGroup == position) {
            holder.iconView.setImageResource(R.drawable.ic_arrow_up);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Recorded after the base call so that configurePinnedHeader can compare it with the
        // header position.
        this.expandedGroup = groupPosition;
    }
}
