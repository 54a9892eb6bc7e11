/*
 * Runs a settings screen with a search bar over a list of settings and a second list for search
 * results. onCreate builds the view binding by hand, prepares paired enter and exit animator sets,
 * and posts helper tasks to both lists. onResume starts a background load of all setting data into
 * the SettingUtils singleton, and performSearch filters that data into searchResults. The search
 * bar reports its state through k, which flips searchViewActivated and registers or unregisters
 * backInvokedCallback. onSaveInstanceState records whether the results list was visible, onCreate
 * replays that with a delayed task, and onDestroy clears the shared setting data.
 */
package com.oplus.metis.v2.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView
import com.garberex.appcompat.searchview.COUISearchBar
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.anim.EffectiveAnimationView
import com.oplus.metis.v2.ui.settings.bean.SettingDataEntity
import com.oplus.sdp.backpress.DispatchRunnable
import com.oplus.sdp.backpress.RunnableDispatcher
import com.oplus.sdp.crypto.VersionGate
import com.oplus.sdp.database.CollectorTask
import com.oplus.sdp.databinding.SettingBinding
import com.oplus.sdp.dispatch.ValueUtils
import com.oplus.sdp.dispatch.VisibilityUtils
import com.oplus.sdp.interpolator.EaseInterpolator
import com.oplus.sdp.interpolator.SpringInterpolator
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.navigation.NavigationClickListener
import com.oplus.sdp.privacy.BaseActivity
import com.oplus.sdp.privacy.BackgroundEnterListener
import com.oplus.sdp.privacy.BackgroundExitListener
import com.oplus.sdp.privacy.ContainerAlphaUpdateListener
import com.oplus.sdp.privacy.ContainerOffsetUpdateListener
import com.oplus.sdp.privacy.ForegroundEnterListener
import com.oplus.sdp.privacy.ForegroundExitListener
import com.oplus.sdp.privacy.ListAlphaUpdateListener
import com.oplus.sdp.privacy.ListOffsetUpdateListener
import com.oplus.sdp.privacy.SettingSearchScrollListener
import com.oplus.sdp.privacy.TitleAlphaUpdateListener
import com.oplus.sdp.privacy.TitleOffsetUpdateListener
import com.oplus.sdp.privacy.StatusBarUtilKt.setTransparentStatusBar
import androidx.core.content.res.ResourcesCompat
import com.oplus.sdp.runnables.LayoutRefreshTask
import com.oplus.sdp.runnables.TaskRunnable
import com.oplus.sdp.search.SearchBarClickListener
import com.oplus.sdp.settingsui.ImageLayoutHelper
import com.oplus.sdp.settingsui.ImageSizeLayoutListener
import com.oplus.sdp.settingsui.OneShotLayoutListener
import com.oplus.sdp.settingsui.SettingUtils
import com.oplus.sdp.support.DispatchRunnable as ListPostRunnable
import com.oplus.sdp.theme.NightModeUtil
import com.oplus.sdp.widget.FunctionalButtonClickListener
import com.oplus.sdp.worker.AppBarPostRunnable
import com.support.toolbar.R
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("NewApi")
class SettingActivity : BaseActivity(), COUISearchBar.e {
    /**
     * Starts at DEFAULT_FLAG; nothing in this class assigns it again.
     */
    var pendingState: Int = DEFAULT_FLAG
    /**
     * Written only by k: true when the search bar moves to state 1, false when it moves to state
     * 0. backInvokedCallback reads it to decide whether a back gesture closes the search.
     */
    var searchViewActivated: Boolean = false
    /**
     * Stays null until onCreate has found every required child view. Every later access uses !!,
     * so each method that touches it must run after onCreate has completed.
     */
    var binding: SettingBinding? = null
    var rootView: View? = null

    companion object {
        /**
         * Initial value of pendingState.
         */
        const val DEFAULT_FLAG: Int = 0
    }

    /**
     * Created on the first configuration change and reused after that. onConfigurationChanged adds
     * this same instance to the settings list's view tree observer each time it runs.
     */
    var globalLayoutListener: SettingSearchScrollListener? = null

    /**
     * All animators and sets are lateinit and are assigned only in onCreate, so reading one
     * earlier throws UninitializedPropertyAccessException. Each animator runs a fraction from 0 to
     * 1, and its update listener turns that fraction into alpha or offset. The second listener
     * argument marks the direction. Title and list listeners use 0 for exit and 1 for enter.
     * Container listeners use 0 for enter and 1 for exit, so check which flag a listener expects
     * before changing it.
     */
    lateinit var mTitleAlphaExitAnimator: ValueAnimator
    lateinit var mTitleOffsetExitAnimator: ValueAnimator
    lateinit var mListAlphaExitAnimator: ValueAnimator
    lateinit var mListOffsetExitAnimator: ValueAnimator
    lateinit var mTitleAlphaEnterAnimator: ValueAnimator
    lateinit var mTitleOffsetEnterAnimator: ValueAnimator
    lateinit var mListAlphaEnterAnimator: ValueAnimator
    lateinit var mListOffsetEnterAnimator: ValueAnimator
    lateinit var mBackgroundExitAnimatorSet: AnimatorSet
    lateinit var mBackgroundEnterAnimatorSet: AnimatorSet
    lateinit var mContainerOffsetEnterAnimator: ValueAnimator
    lateinit var mContainerAlphaEnterAnimator: ValueAnimator
    lateinit var mContainerOffsetExitAnimator: ValueAnimator
    lateinit var mContainerAlphaExitAnimator: ValueAnimator
    lateinit var mForegroundExitAnimatorSet: AnimatorSet
    lateinit var mForegroundEnterAnimatorSet: AnimatorSet

    /**
     * Resolved on first use, which in onCreate happens right after binding is assigned. Touching
     * it before that fails on binding!!.
     */
    val mEmptyImage: EffectiveAnimationView by lazy {
        binding!!.emptyImage
    }

    /**
     * Cleared at the start of each performSearch and refilled only when the query matches at least
     * one entry.
     */
    val searchResults: ArrayList<SettingDataEntity> = ArrayList<SettingDataEntity>()

    /**
     * Typed as nullable but always initialized, so the null checks in k and onDestroy always pass.
     * It is registered only while the search view is active.
     */
    private val backInvokedCallback: OnBackInvokedCallback? = object : OnBackInvokedCallback {
        override fun onBackInvoked() {
            SceneUtils.queryMetisInt(
                "SettingActivity", ValueUtils.newStringBuilder("onBackInvoked, isSearchViewActivated = ")
                    .append(searchViewActivated).toString()
            )
            // Clicks the bar's functional button in code, so closing on back runs the same
            // listener that onCreate attached for a tap. When the search is inactive the callback
            // does nothing.
            if (searchViewActivated) {
                binding!!.searchBar.getFunctionalButton().performClick()
            }
        }
    }

    /**
     * Posts the work to the results list's message queue instead of running it in place. The
     * update therefore runs on the UI thread after the current pass.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyListChanged() {
        binding!!.searchResultList.post(DispatchRunnable(this, 19))
    }

    /**
     * Reads the current query and matches it as a case-insensitive substring against the name of
     * every loaded setting. For example, query "Wi" becomes "wi" and matches "Wi-Fi" (lowercased
     * "wi-fi") but not "Display". Matches keep the order of allAppSettingData.
     */
    fun performSearch() {
        var settingBinding = binding!!
        val s = settingBinding.searchBar.searchEditText.getText()
        SceneUtils.queryMetisInt("SettingActivity", "search s = $s")
        // For a null or empty query, the results are cleared and the list is notified. The empty
        // container is left in whatever visibility it already had.
        if (s == null || s.length == 0) {
            searchResults.clear()
            notifyListChanged()
            return
        }
        // Clearing and notifying before the scan stops the list from showing results from the
        // previous query while the new scan runs.
        searchResults.clear()
        notifyListChanged()
        // This data is loaded asynchronously in onResume. If the load has not finished, the scan
        // sees a partial or empty list, and the empty state can appear even for a valid query.
        val settingSearchList = SettingUtils.getInstance().allAppSettingData
        val searchList: java.util.ArrayList<SettingDataEntity> = ArrayList<SettingDataEntity>()
        for (settingDataEntity: SettingDataEntity in settingSearchList) {
            // Locale.ROOT gives the same case mapping on every device locale. Without it, a
            // Turkish locale would lowercase "I" to a dotless i and miss matches.
            val locale = Locale.ROOT
            val name = settingDataEntity.name.lowercase(locale)
            // Recomputed for each entity; the value is the same on every iteration.
            val queryStr = s.toString().lowercase(locale)
            if (name.contains(queryStr)) {
                searchList.add(settingDataEntity)
            }
        }
        // Matches hide the empty container and are copied into searchResults. No matches show the
        // container and start its animation.
        if (searchList.isNotEmpty()) {
            settingBinding = binding!!
            settingBinding.emptyContainer.visibility = View.GONE
            searchResults.addAll(searchList)
        } else {
            settingBinding = binding!!
            settingBinding.emptyContainer.visibility = View.VISIBLE
            // Checking isAnimating keeps each typed character from restarting an animation that is
            // already running.
            if (!mEmptyImage.isAnimating) {
                mEmptyImage.playAnimation()
            }
        }
        // Logs both the result list and the full source list, so the log grows with the size of
        // the loaded setting data.
        SceneUtils.queryMetisInt(
            "SettingActivity", ValueUtils.newStringBuilder("searchList = ").append(searchResults)
                .append(" allAppSettingData = ").append(settingSearchList).toString()
        )
        // A second notify, after the first one at the start, so the list shows the new contents.
        notifyListChanged()
    }

    /**
     * Receives search bar state changes after onCreate adds this activity to the bar. from is used
     * only in the log line. A to value of 0 deactivates the search and removes the back callback.
     * A to value of 1 activates the search and adds the callback. Any other value is only logged.
     */
    override fun k(from: Int, to: Int) {
        val sb = StringBuilder()
        sb.append("onStateChange, from = ")
        sb.append(from)
        sb.append(" to = ")
        sb.append(to)
        SceneUtils.queryMetisInt("SettingActivity", sb.toString())

        if (to == 0) {
            searchViewActivated = false

            val callback = this.backInvokedCallback
            if (callback != null) {
                // Without this, the callback would stay registered after the search closes and
                // would take over the back gestures meant to close the activity.
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback)
            }
        } else if (to == 1) {
            searchViewActivated = true

            val callback = this.backInvokedCallback
            if (callback != null) {
                // Registered at default priority, so while the search is active a back gesture
                // reaches this callback and does not close the activity.
                onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback)
            }
        }
    }

    /**
     * Logs the call, then uses the default back handling.
     */
    override fun onBackPressed() {
        SceneUtils.queryMetisInt("SettingActivity", "onBackPressed")
        super.onBackPressed()
    }

    /**
     * Reapplies the search bar layout and style for the new configuration. It also adds
     * globalLayoutListener to the settings list's view tree observer.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.globalLayoutListener == null) {
            this.globalLayoutListener = SettingSearchScrollListener(this)
        }
        binding!!.settingList.getViewTreeObserver()
            .addOnGlobalLayoutListener(this.globalLayoutListener)

        // Dimensions come from a context built for newConfig, so they reflect the new
        // configuration and not the resources the activity held before. Left and right use the
        // same dimension, so the horizontal padding is symmetric, while top and bottom keep their
        // current values.
        val createConfigurationContext = createConfigurationContext(newConfig)
        val leftPadding: Int = createConfigurationContext.getResources()
            .getDimensionPixelOffset(2131166387)
        val rightPadding: Int = createConfigurationContext.getResources()
            .getDimensionPixelOffset(2131166387)
        binding!!.searchBar.setPadding(
            leftPadding, this.binding!!.searchBar.getPaddingTop(), rightPadding,
            this.binding!!.searchBar.getPaddingBottom()
        )
        val searchBar = binding!!.searchBar
        // Night mode picks the Dark search bar style; otherwise the default style is passed.
        searchBar.q(
            searchBar.getContext(), searchBar.Y0, searchBar.T0, if (NightModeUtil.isNightMode(searchBar.getContext())) R.style.Widget_COUI_COUISearchBar_Dark
            else {
                R.style.Widget_COUI_COUISearchBar
            }
        )
        val imageView = searchBar.d0
        // The drawable is loaded with the search bar context's current theme, so it picks up the
        // theme now in effect.
        if (imageView != null) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    searchBar.getContext().getResources(),
                    searchBar.U0,
                    searchBar.getContext().getTheme()
                )
            )
        }
        val stackDrawable = searchBar.h
        stackDrawable?.updateForContext(searchBar.getContext())
    }

    /**
     * Inflates the layout and looks up each required child in a fixed order. i always holds the ID
     * currently being looked up. If any lookup returns null, the nested ifs fall through to the
     * throw, and the message names that view. For example, if the search bar is missing, i is the
     * search bar's ID when control reaches the throw. Only when all eight views are found is
     * binding built and the rest of the setup run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflate: View = layoutInflater.inflate(2131492894, null, false)
        var i = 2131296343
        val appBarLayoutSafe = SceneUtils.findChildViewById(2131296343, layoutInflate) as AppBarLayout?
        if (appBarLayoutSafe != null) {
            i = 2131296486
            if (SceneUtils.findChildViewById(2131296486, layoutInflate) != null) {
                i = 2131296505
                val emptyContainerLayout = SceneUtils.findChildViewById(2131296505, layoutInflate) as RelativeLayout?
                if (emptyContainerLayout != null) {
                    i = 2131296562
                    val emptyImageView = SceneUtils.findChildViewById(2131296562, layoutInflate) as EffectiveAnimationView?
                    if (emptyImageView != null) {
                        i = 2131296784
                        val openedList =
                            SceneUtils.findChildViewById(2131296784, layoutInflate) as COUIPercentWidthRecyclerView?
                        if (openedList != null) {
                            i = 2131296829
                            val recyclerView =
                                SceneUtils.findChildViewById(2131296829, layoutInflate) as COUIPercentWidthRecyclerView?
                            if (recyclerView != null) {
                                i = 2131296832
                                val searchBar = SceneUtils.findChildViewById(2131296832, layoutInflate) as COUISearchBar?
                                if (searchBar != null) {
                                    i = 2131296964
                                    val toolbar =
                                        SceneUtils.findChildViewById(2131296964, layoutInflate) as COUIToolbar?
                                    if (toolbar != null) {
                                        // The root must be a CoordinatorLayout; any other root
                                        // type throws ClassCastException here.
                                        val rootLayout = layoutInflate as CoordinatorLayout
                                        binding = SettingBinding(
                                            rootLayout,
                                            appBarLayoutSafe,
                                            emptyContainerLayout,
                                            emptyImageView,
                                            openedList,
                                            recyclerView,
                                            searchBar,
                                            toolbar
                                        )
                                        setContentView(
                                            rootLayout
                                        )
                                        // The first matching version check wins. If neither check
                                        // passes, no animation resource is set here.
                                        if (VersionGate.isAtLeastV15()) {
                                            mEmptyImage.setAnimation(2131755012)
                                        } else if (VersionGate.isAtLeastV15_0_2()) {
                                            mEmptyImage.setAnimation(2131755011)
                                        }
                                        // Both sizes use the same dimension, and each falls back
                                        // to 0 when resources is null.
                                        val imageLayoutHelper: ImageLayoutHelper =
                                            ImageLayoutHelper(
                                                resources?.getDimensionPixelOffset(2131166381) ?: 0,
                                                resources?.getDimensionPixelOffset(2131166381) ?: 0,
                                                this,
                                            )
                                        // One layout listener goes on the root and one on the
                                        // image, both sharing imageLayoutHelper. Either view's
                                        // layout changes reach the same helper.
                                        this.binding!!.root.addOnLayoutChangeListener(
                                            OneShotLayoutListener(
                                                imageLayoutHelper,
                                                this.binding!!.root,
                                                this.binding!!.emptyContainer,
                                                this.mEmptyImage
                                            )
                                        )
                                        mEmptyImage.addOnLayoutChangeListener(
                                                ImageSizeLayoutListener(
                                                imageLayoutHelper,
                                                mEmptyImage,
                                                this.binding!!.root,
                                                this.binding!!.emptyContainer
                                            )
                                        )

                                        // Background exit set: title alpha takes 100 ms with an
                                        // ease curve, title offset 450 ms with a spring, list
                                        // alpha 150 ms, and list offset 450 ms. They play
                                        // together, so the set finishes after 450 ms.
                                        this.mTitleAlphaExitAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mTitleAlphaExitAnimator.setDuration(100L)
                                        this.mTitleAlphaExitAnimator.setInterpolator(EaseInterpolator())
                                        this.mTitleAlphaExitAnimator.addUpdateListener(TitleAlphaUpdateListener(this, 0))

                                        this.mTitleOffsetExitAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mTitleOffsetExitAnimator.setDuration(450L)
                                        this.mTitleOffsetExitAnimator.setInterpolator(
                                            SpringInterpolator()
                                        )
                                        this.mTitleOffsetExitAnimator.addUpdateListener(TitleOffsetUpdateListener(this, 0))

                                        this.mListAlphaExitAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mListAlphaExitAnimator.setDuration(150L)
                                        this.mListAlphaExitAnimator.setInterpolator(EaseInterpolator())
                                        this.mListAlphaExitAnimator.addUpdateListener(ListAlphaUpdateListener(this, 0))

                                        this.mListOffsetExitAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mListOffsetExitAnimator.setDuration(450L)
                                        this.mListOffsetExitAnimator.setInterpolator(SpringInterpolator())
                                        this.mListOffsetExitAnimator.addUpdateListener(ListOffsetUpdateListener(this, 0))

                                        // Stored in the field before playTogether, so
                                        // mBackgroundExitAnimatorSet and backgroundExitSet are the
                                        // same object.
                                        val backgroundExitSet: AnimatorSet = AnimatorSet()
                                        this.mBackgroundExitAnimatorSet = backgroundExitSet
                                        backgroundExitSet.playTogether(
                                            *arrayOf(
                                                this.mTitleAlphaExitAnimator,
                                                this.mTitleOffsetExitAnimator,
                                                this.mListAlphaExitAnimator,
                                                this.mListOffsetExitAnimator
                                            )
                                        )
                                        mBackgroundExitAnimatorSet.addListener(
                                            BackgroundExitListener(this)
                                        )
                                        // The 183 ms delay plus 300 ms duration ends title alpha
                                        // at 483 ms. That makes it the last member of the enter
                                        // set, after the 450 ms offsets have settled.
                                        this.mTitleAlphaEnterAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mTitleAlphaEnterAnimator.setDuration(300L)
                                        this.mTitleAlphaEnterAnimator.setStartDelay(183L)
                                        this.mTitleAlphaEnterAnimator.setInterpolator(
                                            EaseInterpolator()
                                        )
                                        this.mTitleAlphaEnterAnimator.addUpdateListener(TitleAlphaUpdateListener(this, 1))

                                        this.mTitleOffsetEnterAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mTitleOffsetEnterAnimator.setDuration(450L)
                                        this.mTitleOffsetEnterAnimator.setInterpolator(SpringInterpolator())
                                        this.mTitleOffsetEnterAnimator.addUpdateListener(TitleOffsetUpdateListener(this, 1))

                                        this.mListAlphaEnterAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mListAlphaEnterAnimator.setDuration(150L)
                                        this.mListAlphaEnterAnimator.setInterpolator(EaseInterpolator())
                                        this.mListAlphaEnterAnimator.addUpdateListener(ListAlphaUpdateListener(this, 1))

                                        this.mListOffsetEnterAnimator = ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mListOffsetEnterAnimator.setDuration(450L)
                                        this.mListOffsetEnterAnimator.setInterpolator(SpringInterpolator())
                                        this.mListOffsetEnterAnimator.addUpdateListener(ListOffsetUpdateListener(this, 1))

                                        this.mBackgroundEnterAnimatorSet = AnimatorSet()
                                        this.mBackgroundEnterAnimatorSet.playTogether(
                                            *arrayOf(
                                                this.mTitleAlphaEnterAnimator,
                                                this.mTitleOffsetEnterAnimator,
                                                this.mListAlphaEnterAnimator,
                                                this.mListOffsetEnterAnimator
                                            )
                                        )
                                        // BackgroundEnterListener receives the set's lifecycle
                                        // events once all four enter animators have run.
                                        this.mBackgroundEnterAnimatorSet.addListener(
                                            BackgroundEnterListener(this)
                                        )
                                        // Foreground enter: container offset runs 450 ms with a
                                        // spring, and container alpha starts after 150 ms and runs
                                        // 300 ms. Both end at 450 ms.
                                        this.mContainerOffsetEnterAnimator =
                                            ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mContainerOffsetEnterAnimator.setDuration(450L)
                                        this.mContainerOffsetEnterAnimator.setInterpolator(
                                            SpringInterpolator()
                                        )
                                        this.mContainerOffsetEnterAnimator.addUpdateListener(ContainerOffsetUpdateListener(this, 0))

                                        this.mContainerAlphaEnterAnimator =
                                            ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mContainerAlphaEnterAnimator.setDuration(300L)
                                        this.mContainerAlphaEnterAnimator.setStartDelay(150L)
                                        this.mContainerAlphaEnterAnimator.setInterpolator(
                                            EaseInterpolator()
                                        )
                                        this.mContainerAlphaEnterAnimator.addUpdateListener(ContainerAlphaUpdateListener(this, 0))

                                        val foregroundEnterSet: AnimatorSet = AnimatorSet()
                                        this.mForegroundEnterAnimatorSet = foregroundEnterSet
                                        foregroundEnterSet.playTogether(
                                            this.mContainerAlphaEnterAnimator,
                                            this.mContainerOffsetEnterAnimator
                                        )
                                        this.mForegroundEnterAnimatorSet.addListener(
                                            ForegroundEnterListener(this)
                                        )
                                        // Foreground exit: offset runs 450 ms and alpha runs 300
                                        // ms with no delay, so the alpha settles 150 ms before the
                                        // offset.
                                        this.mContainerOffsetExitAnimator =
                                            ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mContainerOffsetExitAnimator.setDuration(450L)
                                        this.mContainerOffsetExitAnimator.setInterpolator(
                                            SpringInterpolator()
                                        )
                                        this.mContainerOffsetExitAnimator.addUpdateListener(ContainerOffsetUpdateListener(this, 1))

                                        this.mContainerAlphaExitAnimator =
                                            ValueAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
                                        this.mContainerAlphaExitAnimator.setDuration(300L)
                                        this.mContainerAlphaExitAnimator.setInterpolator(
                                            EaseInterpolator()
                                        )
                                        this.mContainerAlphaExitAnimator.addUpdateListener(ContainerAlphaUpdateListener(this, 1))

                                        val foregroundExitSet: AnimatorSet = AnimatorSet()
                                        this.mForegroundExitAnimatorSet = foregroundExitSet
                                        foregroundExitSet.playTogether(
                                            this.mContainerAlphaExitAnimator,
                                            this.mContainerOffsetExitAnimator
                                        )
                                        this.mForegroundExitAnimatorSet.addListener(
                                            ForegroundExitListener(this)
                                        )
                                        // Status-bar-high view placed at the top of the app bar
                                        val appBarLayout: AppBarLayout = this.binding!!.appBarLayout
                                        // FIT_XY stretches any drawable over the full width and
                                        // status bar height.
                                        val statusBarView: ImageView = ImageView(this)
                                        statusBarView.setScaleType(ImageView.ScaleType.FIT_XY)
                                        val viewContext: Context = statusBarView.getContext()
                                        val identifier: Int = viewContext.getResources()
                                            .getIdentifier("status_bar_height", "dimen", "android")
                                        // The platform dimension is looked up by name. If it is
                                        // not found, the identifier is 0 and the view gets zero
                                        // height.
                                        val statusBarHeight: Int =
                                            if (identifier > 0) viewContext.getResources()
                                                .getDimensionPixelSize(identifier) else 0
                                        val layoutParams: ViewGroup.LayoutParams =
                                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
                                        // Uses the same color resource that onResume applies to
                                        // the navigation bar.
                                        statusBarView.setBackgroundColor(
                                            getColor(
                                                2131101464
                                            )
                                        )
                                        statusBarView.setLayoutParams(layoutParams)
                                        // Index 0 puts this view before every existing child of
                                        // the app bar, so it sits above the toolbar.
                                        appBarLayout.addView(
                                            statusBarView, 0,
                                            statusBarView.getLayoutParams()
                                        )
                                        // Posted so it runs after the app bar is attached and laid
                                        // out. It receives savedInstanceState so restored state
                                        // can be applied at that point.
                                        appBarLayout.post(
                                            AppBarPostRunnable(
                                                this,
                                                appBarLayout,
                                                savedInstanceState
                                            )
                                        )

                                        // The navigation listener is built with this activity and
                                        // a fixed tag of 4.
                                        toolbar.setNavigationIcon(2131231296)
                                        toolbar.setNavigationContentDescription(2131820546)
                                        toolbar.setNavigationOnClickListener(
                                            NavigationClickListener(this, 4)
                                        )
                                        toolbar.setTitle(getString(2131820576))

                                        val settingList: COUIPercentWidthRecyclerView =
                                            binding!!.settingList
                                        // Each list gets its own posted task, so the work runs
                                        // after the lists are attached and not during onCreate.
                                        settingList.post(
                                            CollectorTask(
                                                14, this, settingList
                                            )
                                        )
                                        val searchResultList: COUIPercentWidthRecyclerView =
                                            binding!!.searchResultList
                                        searchResultList.post(
                                            ListPostRunnable(9,
                                                this, searchResultList
                                            )
                                        )
                                        searchBar.getSearchEditText()
                                            .setHint(getString(2131820577))
                                        // Same status bar height lookup as above, read from the
                                        // activity's resources, with 0 when the dimension is not
                                        // found.
                                        val statusBarHeightId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
                                        searchBar.setExtraActivateMarginTop(
                                            if (statusBarHeightId > 0) getResources().getDimensionPixelSize(statusBarHeightId) else 0
                                        )
                                        // The bar and its functional button each get a listener
                                        // built with this activity and the tag 2.
                                        // backInvokedCallback relies on the button's listener.
                                        searchBar.setOnClickListener(
                                            SearchBarClickListener(this, searchBar, 2)
                                        )
                                        searchBar.getFunctionalButton()
                                            .setOnClickListener(FunctionalButtonClickListener(this,
                                                2
                                            ))
                                        // These two tasks are queued after the tasks posted to the
                                        // same lists above, and each list's queue runs them in
                                        // order.
                                        binding!!.settingList.post(RunnableDispatcher(this, 23))
                                        binding!!.searchResultList.post(
                                            LayoutRefreshTask(this, 20)
                                        )

                                        // Register this activity as a state change listener of the search bar
                                        // s0 may still be null here, so it is created before this
                                        // activity is added to it.
                                        if (searchBar.s0 == null) {
                                            searchBar.s0 = ArrayList()
                                        }
                                        searchBar.s0.add(this)
                                        // The flag is written by onSaveInstanceState only when the
                                        // results list was VISIBLE. The 200 ms delay lets the
                                        // posted layout tasks above run first.
                                        if (savedInstanceState != null && savedInstanceState.getBoolean("key_search_view_visible")) {
                                            binding!!.searchBar.postDelayed(TaskRunnable(this, 16), 200L)
                                        }
                                        // The return skips the throw below, which is reached only
                                        // when a lookup failed.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the ID of the view that was not found, so the exception names the missing
        // view.
        val resourceName: String = layoutInflate.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unregistering runs inside runCatching, so any exception is logged and not propagated, and
     * the clear below still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        val result = runCatching {
            backInvokedCallback?.let {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(
                    it
                )
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            SceneUtils.updateMetisValue(
                "SettingActivity", VisibilityUtils.concatThrowable("unregisterOnBackInvokedCallback error: ", error)
            )
        }
        // SettingUtils is a singleton, so this empties the data for every user of it until the
        // next onResume loads it again.
        SettingUtils.getInstance().clear()
    }

    /**
     * Only delegates to the base class.
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * Reapplies the transparent status bar and navigation bar color on every resume, then starts a
     * fresh load of all setting data on the IO dispatcher. The synchronized block covers only
     * launching the coroutine; loadAllSettingData runs later on an IO thread, outside the lock.
     * Because the coroutine runs in GlobalScope, it is not tied to this activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        setTransparentStatusBar(this)
        window.setNavigationBarColor(getColor(2131101464))
        val settingUtilsObj: SettingUtils = SettingUtils.getInstance()
        synchronized(settingUtilsObj) {
            SceneUtils.queryMetisInt("SettingUtils", "init.")
            GlobalScope.launch(Dispatchers.IO) {
                settingUtilsObj.loadAllSettingData(this@SettingActivity)
            }
        }
    }

    /**
     * A visibility of 0 is View.VISIBLE, and a visibility of 8 is View.GONE. The visibility flag
     * is always saved. When the app bar uses SearchViewBelowToolbarBehavior and the results list
     * is hidden, the bar's translation and animated height percent are saved too. The bar's text
     * is then cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val searchResultList = binding!!.searchResultList
        val isSearchListVisible = searchResultList.visibility == 0
        outState.putBoolean("key_search_view_visible", isSearchListVisible)
        val layoutParams = binding!!.appBarLayout.layoutParams
        if ((layoutParams as CoordinatorLayout.LayoutParams).behavior is SearchViewBelowToolbarBehavior) {
            val bb = binding!!.searchResultList
            if (bb.visibility == 8) {
                outState.putFloat("SearchViewTranslate", binding!!.searchBar.translationY)
                outState.putFloat("SearchViewPercent", binding!!.searchBar.searchViewAnimateHeightPercent)
                binding!!.searchBar.searchEditText.setText(null as CharSequence?)
                binding!!.searchBar.d()
            }
        }
        // Called last, so every value written above is part of the saved state.
        super.onSaveInstanceState(outState)
    }

    /**
     * Hides the keyboard with the decor view's window token, so it works whichever view currently
     * has focus. The service name is Context.INPUT_METHOD_SERVICE, and flag 2 is
     * InputMethodManager.HIDE_NOT_ALWAYS.
     */
    fun hideInputMethod() {
        val systemService = getSystemService("input_method")
        systemService as InputMethodManager
        systemService.hideSoftInputFromWindow(window.decorView.getWindowToken(), 2)
    }
}
