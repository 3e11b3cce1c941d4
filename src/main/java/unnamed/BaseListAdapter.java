package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A GroupedListAdapter whose groups are card rows: element 0 is the Card (drawn as the row's
 * header with a mark check box on the right), the elements after it are its labels.
 */
public abstract class BaseListAdapter extends GroupedListAdapter {
    public final PhotoListFragment owner;

    public BaseListAdapter(Context context, Bundle arguments, PhotoListFragment owner) {
        super(context, arguments);
        this.owner = owner;
    }

    public abstract void reload();

    @Override
    public void loadGroups() {
        reload();
    }

    public final ArrayList<ArrayList<?>> getRows() {
        return getGroups();
    }

    @Override
    public ListItem getItem(int position) {
        return findPosition(position);
    }

    /**
     * View type 0 gets a header view, every other type an item view, as in the base class. The
     * check box (id 21) shows only on card rows; a tap on it marks or unmarks the card.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Object item = getItemAt(getItem(position));
        if (view == null) {
            view = getItemViewType(position) == 0 ? createHeaderView() : createItemView();
            CheckBox box = new CheckBox(getContext());
            box.setId(21);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ((ViewGroup) view).addView(box, params);
            ((RelativeLayout.LayoutParams) view.findViewById(10).getLayoutParams()).addRule(RelativeLayout.LEFT_OF, 21);
        }
        CheckBox box = view.findViewById(21);
        box.setVisibility(item instanceof Card ? View.VISIBLE : View.GONE);
        StudyController study = StudyController.instance;
        if (item instanceof Card) {
            Card card = (Card) item;
            box.setChecked(study.isMarked(card.getId()));
            box.setOnClickListener(clicked -> owner.setItemSelected(card, box.isChecked()));
            item = study.isFrontFirst() ? card.getFrontLabel() : card.getBackLabel();
        }
        view.<TextView>findViewById(10).setText(String.valueOf(item));
        return view;
    }
}
