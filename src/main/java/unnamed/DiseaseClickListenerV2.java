/*
 * Click handler for rows of DiseaseAdapterV2 that opens the captured disease through
 * PageLauncher.openDisease, with the parent group's Context; onClick does not read the adapter
 * reference.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.activity.diagnostic.adaper.DiseaseAdapterV2;
import com.brinemex.peduser.model.Disease;

public class DiseaseClickListenerV2 implements View.OnClickListener {

    final DiseaseAdapterV2 adapter;
    final ViewGroup group;
    final Disease disease;

    public DiseaseClickListenerV2(DiseaseAdapterV2 adapter, ViewGroup group, Disease disease) {
        this.adapter = adapter;
        this.group = group;
        this.disease = disease;
    }

    @Override
    public void onClick(View v) {
        PageLauncher.openDisease(group.getContext(), disease);
    }
}
