/*
 * Adds a SearchView-driven search screen on top of DeckPreviewFragment. onCreateView creates the
 * SearchView and registers this fragment as its query and focus listener. updateActionBar installs
 * an ActionBarCustomView built with this fragment. Query text is NFC-normalized and stored as
 * AppSession's search query. It is then passed to the SearchAdapter's filter, after which the
 * adapter is notified and the list scrolls back to the top. Back presses, up taps and result taps
 * all clear the search field's focus.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.SearchView
import de.goritz.android.superlearn.R
import java.text.Normalizer

/**
 * Search screen whose adapter is a SearchAdapter. onPause and the query callbacks cast
 * getGroupedAdapter() to it.
 */
class SearchListFragment : DeckPreviewFragment(), SearchView.OnQueryTextListener {
    private var searchView: SearchView? = null
    /**
     * Becomes true once onCreateView has created the SearchView, and is exposed through
     * isSearchReady.
     */
    private var searchReady = false
    /**
     * Per fragment instance and not saved, so the tip dialog shows at most once per instance.
     */
    private var showHint = true

    private fun onSearchFocusChange(view: View, hasFocus: Boolean) {
        clearOverlays()
    }

    /**
     * Reacts only to key release: back goes to handleBack, and the search key submits the text
     * currently in the field.
     */
    private fun onSearchKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        val released = event.action == KeyEvent.ACTION_UP
        if (released && keyCode == KeyEvent.KEYCODE_BACK)
            return handleBack()
        if (released && keyCode == KeyEvent.KEYCODE_SEARCH)
            return onQueryTextSubmit(searchView!!.query.toString())
        return false
    }

    /**
     * Exceptions are swallowed. When the fragment has no activity, for example, casting the null
     * service throws and nothing happens.
     */
    private fun showKeyboard() {
        try {
            searchView!!.requestFocus()
            val service = activity?.getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager
            service.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } catch (e: Exception) { }
    }

    /**
     * Compares the adapter's query with AppSession's stored query, case-sensitively, and calls
     * recordNote(null) when they differ.
     */
    override fun onPause() {
        super.onPause()

        val searchAdapter = getGroupedAdapter() as SearchAdapter
        if (searchAdapter.getQuery() != null) {
            val query = searchAdapter.getQuery()!!
            val session = AppSession.instance
            if (!query.equals(session.getSearchQuery(), ignoreCase = false)) {
                session.recordNote(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Replaces the base listener set in super.onResume, so the search key is handled here as
        // well as back.
        view!!.setOnKeyListener { view, keyCode, event -> onSearchKey(view, keyCode, event) }

        // The keyboard is opened 600 ms later on the main looper, when the field is empty or the
        // unlabeled topic has no cards.
        if (searchView!!.query == null || searchView!!.query.isEmpty() ||
            AppSession.instance.getUnlabeledTopic().cards.size == 0) {
            Handler(Looper.getMainLooper()).postDelayed({ showKeyboard() }, 600)
        }

        // The tip dialog is shown only to non-premium users, and only while showHint is still
        // true.
        if (showHint && !AppSession.instance.isPremium()) {
            showHint = false
            ItemEditDialog.companion.createBasic(0, getString(R.string.hint),
                getString(R.string.search_query_description), null,
                arrayOf("4J8Nt0U34EnPkCs9AkIqL4rr", getString(R.string.ok)),
                arrayOf("F1RfIlDA9igeGpqqk7DFFhNRypxTsY==", getString(R.string.no_more_tips)))
                .show(parentFragmentManager, "F1RfIlDA9igeGpqqk7DFFhNiFEKg")
        }
    }

    /**
     * Tapping a result only clears the search field's focus. No other action is taken here.
     */
    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        searchView!!.clearFocus()
    }

    /**
     * The base version clears the custom view, so this one installs ActionBarCustomView after it.
     * The title shows only in landscape and is blank in portrait.
     */
    override fun updateActionBar() {
        super.updateActionBar()

        val bar = activity!!.actionBar
        bar?.setDisplayShowCustomEnabled(true)
        bar?.customView = ActionBarCustomView(context!!, this, 2)
        if (bar != null) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                bar.title = getTitle()
            else bar.title = ""
        }
    }

    /**
     * Returns true whatever the base returns, so back is always consumed.
     */
    override fun handleBack(): Boolean {
        searchView!!.clearFocus()

        super.handleBack()
        return true
    }

    fun getSearchView(): SearchView? = searchView

    fun isSearchReady(): Boolean = searchReady

    /**
     * The same SearchAdapter goes into both the grouped slot and the base adapter, so the ListView
     * shows what the casts elsewhere expect.
     */
    override fun initList() {
        setGroupedAdapter(SearchAdapter(activity!!, loaderManager, this))
        setAdapter(getGroupedAdapter())
    }

    fun setSearchView(view: SearchView?) {
        searchView = view
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, group, bundle)

        setSearchView(SearchView(activity!!))
        searchView!!.isIconifiedByDefault = false
        searchView!!.inputType = InputType.TYPE_CLASS_TEXT
        searchView!!.imeOptions = EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_FULLSCREEN
        searchView!!.setOnQueryTextListener(this)
        searchView!!.setOnQueryTextFocusChangeListener { view, hasFocus -> onSearchFocusChange(view, hasFocus) }

        searchReady = true

        return view
    }

    /**
     * Non-empty text of one or two characters is ignored. Example: "ab" returns early, while "abc"
     * or "" is stored and filtered, and the list scrolls back to the top.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        clearOverlays()
        val normalized = Normalizer.normalize(newText, Normalizer.Form.NFC)
        if (normalized.isNotEmpty() && normalized.length <= 2) return true
        AppSession.instance.setSearchQuery(normalized)

        if (getGroupedAdapter() == null) return true
        val searchAdapter = getGroupedAdapter() as SearchAdapter
        searchAdapter.filter(normalized)
        searchAdapter.notifyDataSetChanged()
        listView.setSelectionFromTop(0, 0)
        return true
    }

    /**
     * The text is trimmed and filtered only when it differs from the stored query. Typing "cat"
     * already stores "cat", so submitting it only clears focus. "ab" was skipped while typing, so
     * submitting it does filter.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        clearOverlays()
        val normalized = Normalizer.normalize(query.trim(), Normalizer.Form.NFC)
        val session = AppSession.instance
        if (!normalized.equals(session.getSearchQuery(), ignoreCase = false)) {
            session.setSearchQuery(normalized)
            if (getGroupedAdapter() != null) {
                val searchAdapter = getGroupedAdapter() as SearchAdapter
                searchAdapter.filter(normalized)
                searchAdapter.notifyDataSetChanged()
                listView.setSelectionFromTop(0, 0)
            }
        }
        searchView!!.clearFocus()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()

        searchView!!.clearFocus()
    }

    /**
     * Every item goes to handleBack, unlike the base, which first leaves selection mode.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return handleBack()
    }
}
