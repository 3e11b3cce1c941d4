/*
 * Shop screen built on a list fragment that fills its list through a ShopAdapter and titles itself
 * with the shop string. Purchase state lives in the StudyController singleton. When its SKU
 * details map is empty, the screen requests a reload, and clicks queue loading, purchase queries
 * or a purchase through runWhenReady. An event bus subscription refreshes the adapter and shows an
 * error dialog if details are still missing.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Observable;

import de.goritz.android.superlearn.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ItemListFragment extends BaseFragment {

    public ShopAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();

        final StudyController controller = StudyController.INSTANCE;

        // An empty details map on every resume queues ReloadAction to load SKU details again;
        // nothing is queued once details exist.
        if (controller.getSkuDetailsMap().size() == 0) {
            controller.runWhenReady(ReloadAction.INSTANCE);
        }
    }

    @Override
    public void onListItemClick(ListView list, final View view, int index, long rowId) {
        final StudyController controller = StudyController.INSTANCE;

        // When requestStudyRefresh returns true the click ends here, so no action runs and the row
        // is not flashed.
        if (controller.requestStudyRefresh()) {
            return;
        }

        final ListItem item = getAdapter().findPosition(index);

        switch (item.getType()) {
            case 0:
                final int action = item.getAction();
                switch (action) {
                    case 0:
                        // Action 0 loads details first when none are known and otherwise queries
                        // existing purchases; action values other than 0 and 1 do nothing.
                        if (controller.getSkuDetailsMap().size() == 0) {
                            controller.runWhenReady(RefreshAction.INSTANCE);
                        } else {
                            controller.runWhenReady(FilterAction.INSTANCE);
                        }

                        break;
                    case 1:
                        // The purchase is wrapped as a Function0 so it waits behind runWhenReady
                        // like the other actions; requireActivity is called only when the action
                        // finally runs.
                        class PurchaseAction extends LambdaBase implements Function0 {

                            public final void execute() {
                                StudyController.INSTANCE.purchaseSku(
                                    ItemListFragment.this.requireActivity(),
                                    "nOSEn8YK4qpJ2WoEnj1x4PdEreU5nq1fnPoK73DsFqZv"
                                );
                            }

                            @Override
                            public Object invoke() {
                                this.execute();
                                return Unit.INSTANCE;
                            }

                            PurchaseAction() {
                                super(0);
                            }
                        }

                        controller.runWhenReady(new PurchaseAction());
                        break;
                }

                break;
            case 1:
                try {
                    // Tries the store app's market URI first, and startActivity throws
                    // ActivityNotFoundException when no activity can handle it.
                    this.startActivity(new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.example.learningapp")
                    ));
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    this.startActivity(new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=com.example.learningapp")
                    ));
                }

                break;
        }

        // Types 0 and 1, and any negative type, get the flash; higher types get no visual
        // feedback.
        if (item.getType() <= 1) {
            // Briefly flash the clicked row, then restore its background
            view.setBackgroundColor(this.requireContext().getColor(R.color.orange700));
            new Handler(Looper.getMainLooper()).postDelayed(() -> highlightView(view, this), 100);
        }
    }

    /**
     * Resets a row to the innerBackground color from the fragment's current context, as the
     * delayed second half of the click flash.
     */
    public static final void highlightView(final View view, final ItemListFragment fragment) {
        view.setBackgroundColor(fragment.requireContext().getColor(R.color.innerBackground));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inherited floating action button is hidden each time the view is created.
        this.getFab().setVisibility(View.GONE);
    }

    @Override
    public void initList() {
        // A fresh adapter is built from the context and fragment arguments, and the field
        // reference is kept because update refreshes through it.
        this.adapter =
            new ShopAdapter(this.requireContext(), this.getArguments());

        this.setAdapter(this.adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the same key that update checks; the matching unsubscribe is in
        // onDestroyView.
        Analytics.EventBus.subscribe(
            "LAMW9kxh9Qxc1oPx0N3ost==",
            this
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.setTitle(
            this.getString(R.string.shop)
        );

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Analytics.EventBus.unsubscribe(
            "LAMW9kxh9Qxc1oPx0N3ost==",
            this
        );
    }

    @Override
    public void update(
        Observable observable,
        Object data
    ) {
        // The observable is cast to ObservableEvent, so any other observable type throws
        // ClassCastException, and events with other keys are ignored.
        if (Intrinsics.areEqual(
            ((ObservableEvent) observable).getKey(),
            "LAMW9kxh9Qxc1oPx0N3ost=="
        )) {
            this.adapter.refresh();
            // An empty details map after the refresh is shown to the user as an error dialog
            // through the parent fragment manager.
            if (StudyController.INSTANCE.getSkuDetailsMap().size() == 0) {
                // 57 marks the parameters left at their default values
                ItemEditDialog.Companion
                    .createBasic$default(
                        ItemEditDialog.companion,
                        0,
                        getString(R.string.error),
                        getString(R.string.internet_problem),
                        null,
                        null,
                        null,
                        57,
                        null
                    )
                    .show(
                        getParentFragmentManager(),
                        "F1RfIlDA9igeGpqqk7DFFhNiFEKg"
                    );
            }
        }
    }
}
