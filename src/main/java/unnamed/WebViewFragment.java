/*
 * Fragment that shows a bundled HTML asset in a transparent WebView and remembers how far the user
 * scrolled. onCreateView loads the page named in the arguments, with the night flag in the query,
 * then looks up a stored position in StudyController's page position map. If that position is
 * nonzero, a WebViewClient scrolls there by JavaScript once the page finishes loading. onPause
 * writes the current position back under the same key, so reopening the page restores it. Back
 * presses from the key listener and from the action bar go to handleBack.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import de.goritz.android.superlearn.R;

public final class WebViewFragment extends Fragment {
    public static final WebViewFragment.Companion Companion = new WebViewFragment.Companion(null);
    /**
     * Created in onCreateView and read again in onPause.
     */
    public WebView webView;
    /**
     * Key into the page position map. It stays null when the fragment has no arguments, and
     * onPause then passes a null key.
     */
    public String pageKey;
    /**
     * Fraction of the content height still to restore after load. It is reset to 0 once applied.
     */
    public float scrollFraction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new ContentFrameLayout(this.getActivity());
        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.webView = new WebView(this.requireContext());
        // A transparent background, so the container shows through.
        this.webView.setBackgroundColor(Color.TRANSPARENT);
        root.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setHasOptionsMenu(true);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String uri = arguments.getString("IfK+kwugkTDLWhC=");
            boolean isDarkMode = this.getResources().getBoolean(R.bool.isNight);
            this.webView.loadUrl("file:///android_asset/" + uri + ".html?isDark=" + isDarkMode);
            this.webView.getSettings().setJavaScriptEnabled(true);
            // The asset name with a fixed suffix appended, so each page has its own stored
            // position.
            this.pageKey = Intrinsics.stringPlus(uri, "yEdjNKbTINLH9QDyhKkbmfgr");
            this.setScrollFraction(0.0F);
            // Positions are stored in ten-thousandths, so 2500 becomes 0.25, a quarter of the
            // page. An absent or zero value means the top, and then no client is installed.
            Integer scrollPosition = StudyController.instance.getPagePositions().get(this.pageKey);
            if (scrollPosition != null && scrollPosition != 0) {
                this.setScrollFraction(scrollPosition / 10000.0F);
                this.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The fraction is cleared after use, so only the first finished load
                        // scrolls and later loads in the same view do not.
                        if (WebViewFragment.this.getScrollFraction() > 0.0F) {
                            // The body height times the fraction gives the target offset. For
                            // example, 0.25 of a 4000 pixel body scrolls to 1000.
                            view.loadUrl("javascript:window.scrollTo(0, document.body.scrollHeight * " +
                                    WebViewFragment.this.getScrollFraction() + ");");
                            WebViewFragment.this.setScrollFraction(0.0F);
                        }
                    }
                });
            }
        }
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scroll position is stored in ten-thousandths of the content height
        float scaledScroll = 10000 * this.webView.getScrollY();
        // getContentHeight is in CSS pixels, so it is scaled by density to match getScrollY. For
        // example, scrollY 600, height 1000 and density 2 store 3000. A page without height yet
        // (0 / 0) stores 0, so it reopens at the top.
        int position = Math.round(scaledScroll
                / (this.webView.getContentHeight() * this.getResources().getDisplayMetrics().density));
        StudyController.instance.getPagePositions().put(pageKey, position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar is set up only when the activity has a framework action bar.
        if (requireActivity().getActionBar() != null) {
            requireActivity().getActionBar().show();
            this.configureActionBar();
        }

        // Giving the root view focus lets the key listener set below receive the back key.
        this.requireView().setFocusableInTouchMode(true);
        this.requireView().requestFocus();
        this.requireView().setOnKeyListener((view, keyCode, event) -> handleBackKey(this, view, keyCode, event));
    }

    /**
     * Shows the up arrow with a BackIconDrawable, removes any custom view, and sets the title from
     * the arguments, or null when there are none.
     */
    public final void configureActionBar() {
        Activity activity = this.getActivity();
        ActionBar actionBar = activity == null ? null : activity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(new BackIconDrawable(this.requireContext()));
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setCustomView(null);
            Bundle arguments = this.getArguments();
            actionBar.setTitle(arguments != null ? arguments.getString("p9vrKvYYMbotAv2xmypBUirsRiRa") : null);
        }
    }

    /**
     * Returns true on both paths, so the back event is always consumed. When requestStudyRefresh
     * returns true, the back stack is left as it is.
     */
    public final boolean handleBack() {
        if (StudyController.instance.requestStudyRefresh()) {
            return true;
        } else {
            this.getParentFragmentManager().popBackStack();
            return true;
        }
    }

    /**
     * Every menu item is routed to handleBack, not only the home item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.handleBack();
    }

    public final float getScrollFraction() {
        return this.scrollFraction;
    }

    public final void setScrollFraction(float scrollFraction) {
        this.scrollFraction = scrollFraction;
    }

    /**
     * Acts only on key release, so the press event of the same key passes through with false.
     * Every other key also returns false.
     */
    public static final boolean handleBackKey(WebViewFragment fragment, View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return fragment.handleBack();
            }
        }
        return false;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
