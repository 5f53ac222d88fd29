/*
 * Opens the detail page for the disease bound to a row, using the parent ViewGroup's Context for
 * PageLauncher.openDisease; the adapter reference is kept and is not read in onClick.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.activity.diagnostic.adaper.DiseaseAdapter;
import com.brinemex.peduser.model.Disease;

public class DiseaseClickListener implements View.OnClickListener {

    final DiseaseAdapter adapter;
    final ViewGroup group;
    final Disease disease;

    public DiseaseClickListener(DiseaseAdapter adapter, ViewGroup group, Disease disease) {
        this.adapter = adapter;
        this.group = group;
        this.disease = disease;
    }

    @Override
    public void onClick(View v) {
        PageLauncher.openDisease(group.getContext(), disease);
    }
}
