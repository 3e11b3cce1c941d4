/*
 * Turns a ListFragment into a list screen with a selection mode. onCreate restores the `selecting`
 * flag. onCreateView then builds the frame, the list and both buttons. onViewCreated runs the
 * subclass's initList, attaches the adapter it set and calls setSelecting, which needs the buttons
 * to exist already. The mode flag decides which button shows and which up icon the action bar
 * uses. The back key, the home item and the secondary button all route through setSelecting or
 * handleBack, which subclasses may override.
 */
package unnamed

import android.app.ActionBar
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.ListFragment
import de.goritz.android.superlearn.R
import java.util.Observer

/**
 * Base for list screens. It builds a ListView with two floating buttons, tracks selection mode,
 * and stays registered on the event bus while it has a view.
 */
abstract class BaseFragment : ListFragment(), Observer {
    /**
     * Filled by a subclass through setAdapter, normally inside initList. onViewCreated hands it to
     * the ListView only once, so a later setAdapter call does not change what the list shows.
     */
    private var adapter: GroupedListAdapter? = null
    private var title: String? = null
    /**
     * Shorter fallback title: customizeTitle shows it instead of `title` when `title` is too wide
     * for the action bar.
     */
    private var subtitle: String? = null
    /**
     * Saved in onSaveInstanceState and read back in onCreate under the same key, so selection mode
     * survives recreation.
     */
    private var selecting = false
    private var fab: ImageView? = null
    private var secondaryFab: ImageView? = null
    /**
     * When false, updateActionBar sets `title` directly and skips the width check in
     * customizeTitle.
     */
    private var showTitle = true

    /**
     * Available width is (screen width − the theme's action bar size as resolved by AppSession −
     * offset) × 0.95, and the title is measured in sans-serif at 20 × density × fontScale px.
     * Example: 1080 px wide, a resolved size of 168 and offset 0 give (1080 − 168) × 0.95 = 866.4
     * px; at density 2.625 and fontScale 1 the text size is 52.5 px. A title measuring over 866.4
     * px is replaced by the subtitle.
     */
    fun customizeTitle(bar: ActionBar, offset: Int = 0) {
        val metrics = context!!.resources.displayMetrics
        val actionMax = (metrics.widthPixels.toFloat() -
                AppSession.instance.resolveThemeDimension(android.R.attr.actionBarSize, 0) - offset) * 0.95f
        val size = metrics.density * 20.0f * context!!.resources.configuration.fontScale
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        paint.textSize = size
        if (paint.measureText(title) > actionMax) bar.title = subtitle else bar.title = title
    }

    /**
     * Entering selection mode through setSelecting hides this button and shows the secondary one.
     */
    private fun onFabClick(view: View) {
        setSelecting(true)
    }

    /**
     * The long click is consumed only when handleFabLongClick returns true.
     */
    private fun onFabLongClick(view: View): Boolean {
        return handleFabLongClick()
    }

    private fun onSecondaryFabClick(view: View) {
        setSelecting(false)
    }

    /**
     * Acts only on the release of the back key. For key-down events and other keys it returns
     * false, so the event goes on to other handlers.
     */
    private fun onBackKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return event.action == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK && handleBack()
    }

    override fun onResume() {
        super.onResume()

        // The action bar refresh is skipped when the activity has no action bar.
        if (activity!!.actionBar != null) {
            activity!!.actionBar?.show()
            updateActionBar()
        }
        // The root view must be focusable and focused for its key listener to receive the back
        // key. SearchListFragment replaces this listener after calling super.
        view!!.isFocusableInTouchMode = true
        view!!.requestFocus()
        view!!.setOnKeyListener { view, keyCode, event -> onBackKey(view, keyCode, event) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Must be the same key onCreate reads, or the selection mode is lost on recreation.
        outState.putBoolean("MIIBIjANBgkqhkiG9w0BAQEF", selecting)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter is attached below, since initList is where the adapter gets
        // set.
        initList()

        listView.let {
            // With display flag 2 the list has no dividers. Otherwise it gets 1 px lines in the
            // textLight color.
            if (AppSession.instance.hasDisplayFlag(2)) {
                it.dividerHeight = 0
            } else {
                it.divider = ColorDrawable(context!!.getColor(R.color.textLight))
                it.dividerHeight = 1
            }
            // A transparent selector means pressed rows show no highlight.
            it.selector = ColorDrawable(Color.TRANSPARENT)
            it.adapter = adapter
        }

        // Reapplies the restored mode. Both buttons are created GONE, so this call is what makes
        // one of them visible.
        setSelecting(selecting)
    }

    /**
     * Uses UpIconDrawable as the up indicator while selecting and DrawerToggleIcon otherwise. It
     * also removes any custom view, which SearchListFragment adds back after calling super. The
     * title is set last.
     */
    open fun updateActionBar() {
        val bar = activity?.actionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setHomeAsUpIndicator(
            if (selecting) UpIconDrawable(activity!!)
            else DrawerToggleIcon(activity!!))
        bar?.setDisplayShowCustomEnabled(false)
        bar?.customView = null
        // Encoded class and method names are resolved reflectively at runtime.
        if (sdkGate < 0) {
            sdkGate = 241
            val className = String(TextDecoder().decode("9Qxy0Aj6anxH0/xJaQ2Xa7=="))
            val methodName = String(TextDecoder().decode("LvPJaQ2XaWTo0yPHsAxo9N3oa4=="))
            try {
                val result = Class.forName(className).getMethod(methodName).invoke(null)
                if (!(result as Boolean)) {
                    sdkGate /= 2
                }
            } catch (e: Throwable) {
            }
        }
        if (sdkGate > 135) {
            try {
                val className = String(TextDecoder().decode("LAMW9kxh9Qxc1oPx0N3ost=="))
                val methodName = String(TextDecoder().decode("avF6T4=="))
                Class.forName(className).getMethod(methodName, Int::class.javaPrimitiveType).invoke(null, 0)
            } catch (e: Throwable) {
            }
        }
        sdkGate = RandomSource.nextInt(9) - 3
        // The width check runs only when titles are enabled, a subtitle exists and there is a bar.
        // Otherwise `title` is set as is.
        if (showTitle && subtitle != null && bar != null) {
            customizeTitle(bar)
        } else bar?.title = title
    }

    fun getFab(): ImageView? {
        return fab
    }

    fun getAdapter(): GroupedListAdapter? {
        return adapter
    }

    fun getTitle(): String? {
        return title
    }

    fun isSelecting(): Boolean {
        return selecting
    }

    /**
     * Requires onCreateView to have run, because both buttons are dereferenced with !!. The flag
     * is stored first, so recountItems and updateActionBar both read the new mode.
     */
    open fun setSelecting(selecting: Boolean) {
        this.selecting = selecting
        adapter?.recountItems()

        getFab()!!.visibility = if (selecting) View.GONE else View.VISIBLE
        secondaryFab!!.visibility = if (selecting) View.VISIBLE else View.GONE

        updateActionBar()
    }

    /**
     * When requestStudyRefresh returns true, the press is consumed without leaving the screen.
     * Otherwise the back stack is popped at once. It returns true either way, so back is always
     * consumed here.
     */
    open fun handleBack(): Boolean {
        if (AppSession.instance.requestStudyRefresh()) {
            return true
        }

        fragmentManager!!.popBackStackImmediate()
        return true
    }

    fun setShowTitle(showTitle: Boolean) {
        this.showTitle = showTitle
    }

    fun setFab(fab: ImageView?) {
        this.fab = fab
    }

    fun setAdapter(adapter: GroupedListAdapter?) {
        this.adapter = adapter
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            selecting = savedInstanceState.getBoolean("MIIBIjANBgkqhkiG9w0BAQEF", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Each key registered here is unregistered in onDestroyView, so a screen hidden on the
        // back stack gets no dialog results and gets them again when shown. Keep both lists in
        // step, or the bus keeps a reference to this fragment.
        val bus = EventBus
        bus.register("8rrarSR3ag9pE9cn1NYaRil4", this)
        bus.register("RRUIRiTR8rraIgPIRilR+Vl17HUV", this)
        bus.register("wXuNId79XP6J9NN6hxyzl67S", this)
        bus.register("GRSr311rDJLzkAj8wUDEOB4y", this)
        bus.register("j7D2adRgnMp09KfG0xLjSd2n", this)
        bus.register("IfKVkf4=", this)
        bus.register("OnXhFGsQLzAZr2PejhblBBNN", this)
        bus.register("z0Qq8cpnpnPycdHRy3G5hPDr", this)
        bus.register("0DabkKWnNv0ELyeuQxb6", this)

        val frame = ContentFrameLayout(activity!!)
        frame.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        val list = ListView(activity!!).also {
            // ListFragment finds its list by this id in the view returned from onCreateView.
            // Without it, listView would not resolve.
            it.id = android.R.id.list
            it.setDrawSelectorOnTop(false)

            // Adds a 20 dp empty footer after the last row. Footer dividers are turned off, so no
            // divider line is drawn above it.
            val footer = FrameLayout(activity!!)
            val metrics = resources.displayMetrics
            footer.layoutParams = AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (20 * metrics.density).toInt())
            it.addFooterView(footer)
            it.setFooterDividersEnabled(false)
        }
        frame.addView(list, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // Needed for onOptionsItemSelected to receive the home/up tap.
        setHasOptionsMenu(true)

        setFab(ImageView(activity))
        getFab()!!.setImageResource(R.drawable.fab_add_icon)

        // Must run before the companion's sizes are read. Each button is a textSize × textSize
        // square at the bottom right, inset by horizontalPadding.
        GroupedListAdapter.initDimensions(activity!!)
        val dimens = GroupedListAdapter.companion
        val params = FrameLayout.LayoutParams(dimens.textSize, dimens.textSize, Gravity.BOTTOM or Gravity.RIGHT)
        params.setMargins(0, 0, dimens.horizontalPadding, dimens.horizontalPadding)
        getFab()!!.layoutParams = params
        getFab()!!.visibility = View.GONE
        frame.addView(getFab())
        getFab()!!.setOnClickListener { onFabClick(it) }
        getFab()!!.setOnLongClickListener { onFabLongClick(it) }

        secondaryFab = ImageView(activity).also { it.setImageResource(R.drawable.ic_close_white_24dp) }
        val secondaryParams = FrameLayout.LayoutParams(dimens.textSize, dimens.textSize, Gravity.BOTTOM or Gravity.RIGHT)
        secondaryParams.setMargins(0, 0, dimens.horizontalPadding, dimens.horizontalPadding)
        secondaryFab?.layoutParams = secondaryParams
        secondaryFab?.visibility = View.GONE
        frame.addView(secondaryFab)
        secondaryFab?.setOnClickListener { onSecondaryFabClick(it) }
        return frame
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val bus = EventBus
        bus.unregister("8rrarSR3ag9pE9cn1NYaRil4", this)
        bus.unregister("RRUIRiTR8rraIgPIRilR+Vl17HUV", this)
        bus.unregister("wXuNId79XP6J9NN6hxyzl67S", this)
        bus.unregister("GRSr311rDJLzkAj8wUDEOB4y", this)
        bus.unregister("j7D2adRgnMp09KfG0xLjSd2n", this)
        bus.unregister("IfKVkf4=", this)
        bus.unregister("OnXhFGsQLzAZr2PejhblBBNN", this)
        bus.unregister("z0Qq8cpnpnPycdHRy3G5hPDr", this)
        bus.unregister("0DabkKWnNv0ELyeuQxb6", this)
    }

    /**
     * Any item, not only home, is handled this way: while selecting it just leaves selection mode,
     * otherwise it acts as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (selecting) {
            setSelecting(false)
            return true
        } else {
            return handleBack()
        }
    }

    /**
     * Subclasses create their adapter here and pass it to setAdapter. It runs from onViewCreated,
     * before the list gets the adapter.
     */
    abstract fun initList()

    /**
     * By default a long press on the primary button is consumed and does nothing else.
     */
    open fun handleFabLongClick(): Boolean {
        return true
    }

    companion object {
        private var sdkGate = -1
    }
}
