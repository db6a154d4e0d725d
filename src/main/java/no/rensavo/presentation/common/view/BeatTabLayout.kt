/*
 * A TabLayout subclass that replaces tab selection with its own version built on reflection into
 * TabLayout's private fields and methods, and that saves the selected position in its instance
 * state. selectTab reads the private selectedTab field, then either reselects the tab or runs
 * updateSelectedTab. updateSelectedTab moves the indicator, marks the tab view, stores the new tab
 * and dispatches the unselect and select callbacks in that order. Clipped tabs go through the
 * private animateToTab, while fully visible ones only have the indicator moved. If any reflective
 * step throws, the error is logged and the stock selectTab runs instead.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.blur.ReflectionUtils
import app.dispatch.LogHelper
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field

class BeatTabLayout(context: Context, attrs: AttributeSet?) :
    TabLayout(context, attrs, 0) {

    /**
     * Holds the position last applied by setCurrentTab. It starts at 0, so restoring position 0
     * does not call select.
     */
    private var currentTab = 0

    init {
        // Turns on state saving so the overrides below are used; the framework also needs the view
        // to have an id to save it.
        isSaveEnabled = true
    }

    companion object {
        /**
         * A tab counts as clipped when no part of it is on screen, or when its visible rect is
         * smaller than the view in either dimension. For example, a 200 px wide tab showing only
         * 150 px is clipped. A null tab is never clipped.
         */
        fun Tab?.isTabClipped(): Boolean {
            if (this == null) return false
            val rect = Rect()
            return !this.view.getGlobalVisibleRect(rect) || view.height != rect.height() || view.width != rect.width()
        }
    }

    private fun setCurrentTab(value: Int) {
        if (value != currentTab) {
            currentTab = value
            getTabAt(value)?.select()
        }
    }

    private fun reselectTab(previousTab: Tab?, newSelectedTab: Tab?) {
        previousTab?.let {
            // This is only reached with a non-null previousTab, and selectTab passes the same tab
            // for both arguments, so newSelectedTab is non-null too.
            val tab = requireNotNull(newSelectedTab)
            // Calls TabLayout's private reselect dispatch so listeners receive the reselect
            // callback, then brings the indicator to the tab.
            ReflectionUtils.getMethod(
                TabLayout::class.java,
                "dispatchTabReselected",
                Tab::class.java
            ).invoke(this, tab)

            if (tab.isTabClipped()) {
                ReflectionUtils.getMethod(
                    TabLayout::class.java,
                    "animateToTab",
                    Int::class.java
                ).invoke(this, tab.position)
            } else {
                animateIndicator(tab.position)
            }
        }
    }

    // Same steps as TabLayout's own selection, done through its private members
    private fun updateSelectedTab(
        oldSelectedTab: Tab?,
        newSelectedTab: Tab?,
        selectedTabField: Field,
        updateIndicator: Boolean
    ) {
        val newPosition = newSelectedTab?.position ?: Tab.INVALID_POSITION
        if (updateIndicator) {
            // On the first selection (no old tab, or one without a position), the scroll and
            // indicator jump straight to the new position; later selections are animated.
            if ((oldSelectedTab == null || oldSelectedTab.position == Tab.INVALID_POSITION) &&
                newPosition != Tab.INVALID_POSITION
            ) {
                setScrollPosition(newPosition, 0f, true)
            } else {
                if (newSelectedTab.isTabClipped()) {
                    ReflectionUtils.getMethod(
                        TabLayout::class.java,
                        "animateToTab",
                        Int::class.java
                    ).invoke(this, newPosition)
                } else {
                    animateIndicator(newPosition)
                }
            }
            if (newPosition != Tab.INVALID_POSITION) {
                ReflectionUtils.getMethod(
                    TabLayout::class.java,
                    "setSelectedTabView",
                    Int::class.java
                ).invoke(this, newPosition)
            }
        }

        // The private field is set before the callbacks fire, so listeners that read the selected
        // tab see the new one.
        selectedTabField.set(this, newSelectedTab)
        if (oldSelectedTab != null) {
            ReflectionUtils.getMethod(
                TabLayout::class.java,
                "dispatchTabUnselected",
                Tab::class.java
            ).invoke(this, oldSelectedTab)
        }
        if (newSelectedTab != null) {
            ReflectionUtils.getMethod(
                TabLayout::class.java,
                "dispatchTabSelected",
                Tab::class.java
            ).invoke(this, newSelectedTab)
        }
    }

    // Moves the private SlidingTabIndicator to the given position over 300 ms
    fun animateIndicator(position: Int) {
        // The field and the nested class are looked up on every call. If their names do not match
        // TabLayout's private members, the reflection throws; inside selectTab that falls back to
        // the stock selection.
        val field = TabLayout::class.java.getDeclaredField("slidingTabIndicator")
        field.isAccessible = true
        val slidingIndicatorClass: Class<*> = requireNotNull(
            TabLayout::class.java.declaredClasses.firstOrNull { it.simpleName == "SlidingTabIndicator" }
        )
        val slidingTabIndicator = slidingIndicatorClass.cast(field.get(this))!!

        ReflectionUtils.getMethod(
            slidingTabIndicator.javaClass,
            "animateIndicatorToPosition",
            Int::class.java,
            Int::class.java
        ).invoke(slidingTabIndicator, position, 300)
    }

    /**
     * Only a TabSavedState restores a position; any other Parcelable goes straight to super.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        when (state) {
            is TabSavedState -> {
                super.onRestoreInstanceState(state.superState)
                setCurrentTab(state.selectedTabPosition)
            }
            else -> {
                super.onRestoreInstanceState(state)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Bundle.EMPTY stands in when super returns null, so the saved state always wraps a
        // non-null parcelable.
        val superState = super.onSaveInstanceState() ?: Bundle.EMPTY
        val savedState = TabSavedState(superState)
        // With no tab selected this stores -1; on restore, getTabAt(-1) returns null, so nothing
        // gets selected.
        savedState.selectedTabPosition = this.selectedTabPosition
        return savedState
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        try {
            //Start custom `selectedTab` logic
            val selectedTabField = TabLayout::class.java.getDeclaredField("selectedTab")
            selectedTabField.isAccessible = true
            val currentSelectedTab = selectedTabField.get(this) as Tab?
            if (currentSelectedTab == tab) {
                reselectTab(currentSelectedTab, tab)
            } else {
                updateSelectedTab(currentSelectedTab, tab, selectedTabField, updateIndicator)
            }
            //End custom `selectedTab` logic
        } catch (ex: Throwable) {
            // Any failure in the reflective path is logged and then handled by TabLayout's own
            // selectTab.
            LogHelper.errorWithThrowable(this, ex, null, {
                "Error using custom `selectTab` method of BeatTabLayout. Version: 1.3.0; Cause: $ex"
            })
            super.selectTab(tab, updateIndicator)
        }
    }

    /**
     * Writes the selected position after the parent's data. Both createFromParcel versions read
     * the parent data in the constructor and then the int, so writing and reading keep the same
     * order.
     */
    class TabSavedState : View.BaseSavedState {
        var selectedTabPosition = 0

        constructor(
            source: Parcel,
            loader: ClassLoader?
        ) : super(source, loader)

        constructor(source: Parcel?) : super(source)
        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedTabPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<TabSavedState?> =
                object : Parcelable.ClassLoaderCreator<TabSavedState?> {
                    override fun createFromParcel(
                        source: Parcel,
                        loader: ClassLoader
                    ): TabSavedState? {
                        return TabSavedState(source, loader).apply {
                            selectedTabPosition = source.readInt()
                        }
                    }

                    override fun createFromParcel(source: Parcel): TabSavedState? {
                        return TabSavedState(source).apply {
                            selectedTabPosition = source.readInt()
                        }
                    }

                    override fun newArray(size: Int) = arrayOfNulls<TabSavedState?>(size)
                }
        }
    }
}
