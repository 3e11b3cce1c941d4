package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The study screen's list: one group for the current card. The card row shows the side shown
 * first; the other side follows only in edit mode, then the extra label when it is switched on.
 * A tap on the card row goes to the fragment (edit mode), a tap on a row under it moves on.
 */
public final class ItemAdapter extends BaseListAdapter {

    public ItemAdapter(Context context, Activity activity, FlipListFragment fragment) {
        super(context, fragment.getArguments(), fragment);
        reload();
    }

    public void refresh() {
        reload();
    }

    @Override
    public void reload() {
        getRows().clear();
        StudyController study = StudyController.instance;
        Card card = study.getCurrentCard();
        if (card != null) {
            ArrayList<Object> row = new ArrayList<>(3);
            row.add(card);
            if (((FlipListFragment) owner).isEditMode()) {
                row.add(study.isFrontFirst() ? card.getBackLabel() : card.getFrontLabel());
            }
            if (study.isExtraShown() && card.getExtraLabel() != null) {
                row.add(card.getExtraLabel());
            }
            getRows().add(row);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = super.getView(position, view, parent);
        if (getItemViewType(position) != 0) {
            view.setOnClickListener(clicked -> owner.refreshList());
        }
        return view;
    }
}
