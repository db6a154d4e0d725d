/*
 * Lets the user pick a release filter from a list of FilterType values and reports changes through
 * one listener. setFilters hides the view when the list is empty, shows a plain label for one
 * filter, and builds tabs led by an "all" (NONE) tab for more. The chosen type lives in
 * releaseType, which is saved to and restored from instance state so the next setFilters call can
 * preselect the matching tab; restoring alone does not rebuild the tabs.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.browse.FilterType
import app.concurrent.viewBindingWithAttach
import app.ui.tabs.TabSelectionListener
import app.ui.view.setGone
import app.ui.view.setVisible
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseFilterBinding

class ReleaseFilterView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    private val binding: ViewReleaseFilterBinding by viewBindingWithAttach(ReleaseFilterBindingInflater)

    /**
     * Null until setReleaseTypeSelectedListener is called, so earlier selections are only recorded
     * in releaseType.
     */
    private var releaseTypeListener: ((FilterType) -> Unit)? = null

    /**
     * NONE stands for the "all" tab.
     */
    private var releaseType: FilterType = FilterType.NONE

    fun setFilters(filters: List<FilterType>) {
        val types = filters.toList()
        when {
            types.isEmpty() -> setGone()
            // With a single filter no tabs or tab listener exist, so releaseType never changes
            // from this path.
            types.size == 1 -> {
                setVisible()
                val type = types.first()
                binding.apply {
                    releaseFilterTabLayout.setGone()
                    tvSelectedReleaseType.apply {
                        setVisible()
                        text = this@ReleaseFilterView.context.getFilterLabel(type)
                    }
                }
            }
            else -> {
                setVisible()
                binding.apply {
                    tvSelectedReleaseType.setGone()
                    releaseFilterTabLayout.apply {
                        // Clearing tabs and listeners first keeps repeated calls from stacking
                        // duplicates.
                        removeAllTabs()
                        clearOnTabSelectedListeners()
                        setVisible()
                        // The NONE tab is added selected, then a tab whose type equals releaseType
                        // takes over the selection, restoring an earlier choice.
                        addTab(
                            newTab().apply {
                                tag = FilterType.NONE
                                text = context.getFilterLabel(FilterType.NONE)
                            },
                            true,
                        )

                        types.forEach { type ->
                            val selected = type == releaseType
                            addTab(
                                newTab().apply {
                                    tag = type
                                    text = context.getFilterLabel(type)
                                },
                                selected,
                            )
                        }

                        // Added after the tabs, so selections made while building them never reach
                        // releaseTypeListener.
                        addOnTabSelectedListener(TabSelectionListener(
                            onSelected = { tab ->
                                (tab.tag as? FilterType)?.let {
                                    // Reports only a real change; tabs whose tag is not a
                                    // FilterType are ignored.
                                    if (releaseType != it) {
                                        releaseType = it
                                        releaseTypeListener?.invoke(it)
                                    }
                                }
                            }),)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The when must cover every FilterType, so a new value needs a label branch here.
         */
        private fun Context.getFilterLabel(type: FilterType): String = when (type) {
            FilterType.NONE -> getString(R.string.filter_type_all)
            FilterType.AUDIO_BOOK -> getString(R.string.filter_type_audio_book)
            FilterType.E_BOOK -> getString(R.string.filter_type_e_book)
            FilterType.PODCAST -> getString(R.string.filter_type_podcast)
        }
    }

    /**
     * States of another type go to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is ReleaseTypeSavedState) {
            super.onRestoreInstanceState(state.superState)
            releaseType = state.releaseType
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // Bundle.EMPTY stands in when the superclass returns null, so a non-null parcelable always
        // reaches the saved-state constructor.
        val superState = super.onSaveInstanceState() ?: Bundle.EMPTY

        return ReleaseTypeSavedState(superState).apply {
            releaseType = FilterType.NONE
            releaseType = this@ReleaseFilterView.releaseType
        }
    }

    fun setReleaseTypeSelectedListener(listener: (FilterType) -> Unit) {
        releaseTypeListener = listener
    }

    class ReleaseTypeSavedState : BaseSavedState {
        lateinit var releaseType: FilterType

        constructor(superState: Parcelable) : super(superState)
        constructor(parcel: Parcel) : super(parcel)
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The type is written as its ordinal after the superclass data, matching the read
            // order in CREATOR.
            out.writeInt(releaseType.ordinal)
        }

        /**
         * Both createFromParcel variants let the superclass constructor read its part first, then
         * read the ordinal and look it up in FilterType.byOrdinal.
         */
        companion object CREATOR : Parcelable.ClassLoaderCreator<ReleaseTypeSavedState> {
            override fun createFromParcel(source: Parcel): ReleaseTypeSavedState =
                ReleaseTypeSavedState(source).apply {
                    releaseType = FilterType.NONE
                    releaseType = FilterType.byOrdinal[source.readInt()]
                }

            override fun createFromParcel(source: Parcel, loader: ClassLoader): ReleaseTypeSavedState =
                ReleaseTypeSavedState(source, loader).apply {
                    releaseType = FilterType.NONE
                    releaseType = FilterType.byOrdinal[source.readInt()]
                }

            override fun newArray(size: Int): Array<ReleaseTypeSavedState?> =
                arrayOfNulls(size)
        }
    }
}
