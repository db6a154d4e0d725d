package app.di

import no.rensavo.R

/**
 * The attribute sets of the app's custom views, as read with obtainStyledAttributes. Each view
 * reads its attributes by index (see res/values/attrs_ui.xml).
 */
object StyleableAttrs {
    @JvmField val CoverView: IntArray = R.styleable.CoverView
    @JvmField val DownloadView: IntArray = R.styleable.DownloadView
    @JvmField val PlaceholderView: IntArray = R.styleable.PlaceholderView
    @JvmField val CarouselRecyclerView: IntArray = R.styleable.CarouselRecyclerView
    @JvmField val ChainTextView: IntArray = R.styleable.ChainTextView
    @JvmField val EllipsizeTextView: IntArray = R.styleable.EllipsizeTextView
    @JvmField val SlidingPlayerLayout: IntArray = R.styleable.SlidingPlayerLayout
    @JvmField val releasePanelView: IntArray = R.styleable.ReleasePanelView
    @JvmField val stackCoverView: IntArray = R.styleable.StackCoverView
    @JvmField val valuePicker: IntArray = R.styleable.ValuePicker

    /** PlayReleaseButton: active text, inactive text. */
    @JvmField val g: IntArray = R.styleable.PlayReleaseButton

    /** ProfileAvatarView: text appearance. */
    @JvmField val h: IntArray = R.styleable.ProfileAvatarView

    /** ReleaseActionTextView: active text, inactive text. */
    @JvmField val i: IntArray = R.styleable.ReleaseActionTextView

    /** ReleaseGroupCoverView: corner radius. */
    @JvmField val k: IntArray = R.styleable.ReleaseGroupCoverView
}
