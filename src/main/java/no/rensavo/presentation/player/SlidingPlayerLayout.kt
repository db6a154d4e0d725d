/*
 * Moves a player panel between top offset 0 and maxOffset, either by user drags through
 * ViewDragHelper or by two ValueAnimators. Every move feeds the new top into
 * DragCallback.onDragOffsetChanged, which fades the player view, slides the bottom bar and reports
 * the fraction to the SlidingPanelController. isClosed is true at maxOffset and false at 0, and it
 * changes only through applyClosed, which also notifies the controller. maxOffset, snapThreshold
 * and the animators are set in onSizeChanged, so the drag range is zero and there are no animators
 * before the first size pass. The closed flag, player visibility and bar translation are saved
 * across recreation only while the controller is expanded.
 */
package no.rensavo.presentation.player

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import app.dispatch.errorWithThrowable
import app.player.SlidingPanelController
import app.player.SlidingPlayerClickListener
import app.player.SlidingPlayerLayoutParcelExtractor
import app.di.StyleableAttrs
import app.ui.view.setVisible
import kotlin.math.abs

class SlidingPlayerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * The panel is captured only while dragging is enabled and the layout is visible, and then
         * only if it is closed or the controller reports unscrolled content; a null controller
         * counts as unscrolled.
         */
        override fun tryCaptureView(view: View, pointerId: Int): Boolean {
            return dragEnabled && visibility != View.GONE && visibility != View.INVISIBLE && (isClosed || !(panelController?.isContentScrolled() ?: false))
        }

        override fun getViewVerticalDragRange(child: View) : Int {
            return maxOffset
        }

        /**
         * A release exactly at an end records the state at once. Anywhere between, the helper
         * settles to an end, and onViewDragStateChanged records the state when the settle goes
         * idle.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val maxHeight = maxOffset.toFloat()
            when (dragOffset) {
                0 -> {
                    applyClosed(false)
                }
                maxHeight.toInt() -> {
                    applyClosed(true)
                }
                else -> {
                    val offset = dragOffset.toFloat()
                    // Collapse on a downward fling or when released below the middle
                    val settlePosition = if (yvel <= 200 && (yvel < -200 || offset <= maxHeight / 2)) 0 else maxOffset
                    // settleCapturedViewAt returns true while motion remains, and the invalidation
                    // makes computeScroll keep stepping the view.
                    if (dragHelper?.settleCapturedViewAt(0, settlePosition) == true) {
                        postInvalidateOnAnimation()
                    }
                }
            }
        }

        override fun onViewDragStateChanged(state: Int) {
            // dragState is overwritten only after this block, so the checks below see the state
            // being left.
            if (state != dragState) {
                if (dragState in ACTIVE_DRAG_STATES) {
                    // Only a drag or settle coming to rest is handled here. At maxOffset the panel
                    // is closed with the player shown and the bar back in place; at 0 it is open
                    // with the player hidden and the bar pushed down by its own height. A rest
                    // position between the ends changes nothing.
                    if (state == ViewDragHelper.STATE_IDLE) {
                        if (dragOffset == maxOffset) {
                            applyClosed(true)
                            playerView?.setVisible(true)
                            bottomBar?.let { bar ->
                                if (bottomBarHeight != -1) {
                                    bar.translationY = 0F
                                }
                            }
                        } else if (dragOffset == 0) {
                            applyClosed(false)
                            playerView?.visibility = View.INVISIBLE
                            bottomBar?.let { bar ->
                                if (bottomBarHeight != -1) {
                                    bar.translationY = bottomBarHeight.toFloat()
                                }
                            }
                        }
                    }
                }
                dragState = state
            }
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            onDragOffsetChanged(top)
        }

        /**
         * This is shared by drag movement, the animators and collapse(), and it must get every new
         * top so that dragOffset and the visuals stay in step.
         */
        fun onDragOffsetChanged(top: Int) {
            dragOffset = top

            bottomBar?.let { bar ->
                if (bottomBarHeight == -1) {
                    bottomBarHeight = bar.height
                }

                if (dragOffset < snapThreshold) {
                    bar.translationY = bottomBarHeight.toFloat()
                } else {
                    // Whole percent of the way from the snap threshold to the bottom
                    val alpha = (maxOffset - dragOffset) * 100 / (maxOffset - snapThreshold)
                    bar.translationY = (bottomBarHeight * alpha * 0.01).toInt().toFloat()
                }
            }

            // This is the fraction of travel, 0 at the top and 1 at maxOffset; top 250 of 1000
            // gives 0.25. A top of 0 yields 0 without dividing.
            val slideOffset = if (top == 0) 0F else top.toFloat() / maxOffset
            playerView?.let { pv ->
                if (slideOffset > 0) {
                    pv.setVisible(true)
                }
                pv.alpha = slideOffset
            }

            panelController?.setSlideOffset(slideOffset)
        }

        /**
         * Only the upper bound is enforced here; no lower clamp is applied.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top.coerceAtMost(maxOffset)
        }
    }

    /**
     * previousOffset holds the animated value of the last frame, and offsetScale is the factor and
     * sign applied to each frame's change when moving the drag handle.
     */
    inner class OffsetUpdateListener(private var previousOffset: Int, private val offsetScale: Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            with (this@SlidingPlayerLayout) {
                val offset = animation.animatedValue as Int

                dragCallback?.onDragOffsetChanged(offset)

                // abs drops the sign, so the direction comes only from offsetScale. Going from 0
                // to 120 with scale 1 moves the handle down 120 px.
                val delta = abs(previousOffset - offset)
                previousOffset = offset
                dragHandle?.offsetTopAndBottom(offsetScale * delta)
            }
        }
    }

    /**
     * Attached to closeAnimator, which runs from maxOffset to 0. The animating flag keeps
     * isDragging() true while it runs, and its end marks the panel open with the player hidden.
     */
    inner class SlideDownAnimationListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animating = false
            applyClosed(false)
            playerView?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {
            animating = true
        }
    }

    /**
     * Attached to openAnimator, which runs from 0 to maxOffset; its end marks the panel closed.
     */
    inner class SlideUpAnimationListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animating = false
            applyClosed(true)
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {
            animating = true
        }
    }

    /**
     * setupPlayerContainer registers this with the controller so the controller can ask the layout
     * to expand or collapse.
     */
    inner class PanelExpander {
        val layout: SlidingPlayerLayout get() = this@SlidingPlayerLayout

        fun requestExpand() {
            expand()
        }

        fun collapse() = this@SlidingPlayerLayout.collapse()
    }

    /**
     * These child ids are read from the styled attributes in init and resolved in onFinishInflate.
     */
    private val dragHandleId: Int
    private val bottomBarId: Int
    private val playerViewId: Int

    /**
     * True only between the start and end of an animator run, and isDragging() counts it as
     * dragging.
     */
    var animating = false
    /**
     * The last state seen by onViewDragStateChanged, compared there against each new state.
     */
    var dragState = ViewDragHelper.STATE_IDLE

    var playerView: View? = null
    private var bottomBar: View? = null
    /**
     * The handle is shifted by onLayout, the animators and collapse(), so its position tracks
     * dragOffset.
     */
    var dragHandle: View? = null

    var dragEnabled = true

    /**
     * Below this offset the bottom bar is fully shifted down. It is 60 percent of maxOffset, set
     * in onSizeChanged.
     */
    private var snapThreshold = 0
    /**
     * Travel distance of the panel: the layout height minus the bottom bar and player heights. It
     * is 0 until onSizeChanged runs.
     */
    var maxOffset = 0

    /**
     * The current top of the panel, as last passed to onDragOffsetChanged.
     */
    private var dragOffset = 0
    /**
     * -1 until the bar height is first read.
     */
    private var bottomBarHeight = -1

    var isClosed = false
        private set
    val isExpanded: Boolean get() = !isClosed
    /**
     * Created in onFinishInflate together with dragHelper. The animators and collapse() call it
     * directly to update the visuals.
     */
    private var dragCallback: DragCallback? = null

    /**
     * Rebuilt on every size change. It is null before the first one, which makes expand() do
     * nothing.
     */
    private var openAnimator: ValueAnimator? = null
    var closeAnimator: ValueAnimator? = null

    private var dragHelper: ViewDragHelper? = null
    var panelController: SlidingPanelController? = null

    init {
        // Ids are read by position from the styleable array, and 0 means no id.
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.SlidingPlayerLayout, 0, 0)
        dragHandleId = array.getResourceId(2, 0)
        bottomBarId = array.getResourceId(1, 0)
        playerViewId = array.getResourceId(0, 0)
        array.recycle()
    }

    /**
     * The controller is notified first and then the flag is stored; every change of isClosed goes
     * through here.
     */
    private fun applyClosed(isClosed: Boolean) {
        if (isClosed) {
            panelController?.collapse()
        } else {
            panelController?.expand()
        }
        this.isClosed = isClosed
    }

    fun expand() {
        // The open animator starts only when nothing is moving and the panel is not closed. Its
        // update listeners are replaced each time so that only one listener moves the handle, and
        // its end listener marks the panel closed.
        if (!isDragging() && !isClosed) {
            openAnimator?.let { anim ->
                anim.removeAllUpdateListeners()
                anim.addUpdateListener(OffsetUpdateListener(0, 1))
                anim.start()
            }
        }
    }

    fun isDragging(): Boolean {
        // Animator runs count as dragging, so touch routing and onLayout treat them like a drag.
        return dragState == ViewDragHelper.STATE_DRAGGING || dragState == ViewDragHelper.STATE_SETTLING || animating
    }

    override fun computeScroll() {
        // Each settle step moves the view and triggers onViewPositionChanged; a true result asks
        // for another frame.
        if (dragHelper?.continueSettling(true) == true) {
            postInvalidateOnAnimation()
        }
    }

    fun collapse() {
        // The layout itself is made visible first, even when it is already closed.
        setVisible(true)
        if (!isClosed) {
            // During a drag or animation the panel jumps straight to maxOffset: the visuals are
            // set for the end offset, the panel is marked closed, the handle is moved by the
            // remaining distance, and the helper's drag is dropped.
            if (isDragging()) {
                translationY = 0F
                val previousOffset = dragOffset
                dragCallback?.onDragOffsetChanged(maxOffset)
                applyClosed(true)
                dragHandle?.offsetTopAndBottom(maxOffset - previousOffset)
                dragHelper?.cancel()
            } else {
                // When nothing is moving, expand()'s open animator carries the panel to maxOffset,
                // and its end listener marks the panel closed.
                expand()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        dragHandle = findViewById(dragHandleId)

        // A click on the player goes to SlidingPlayerClickListener, which receives this layout.
        playerView = findViewById<View?>(playerViewId)?.apply {
            setOnClickListener(SlidingPlayerClickListener(this@SlidingPlayerLayout))
        }

        with (DragCallback()) {
            dragCallback = this
            // A sensitivity of 1 keeps the helper's normal touch slop.
            dragHelper = ViewDragHelper.create(this@SlidingPlayerLayout, 1F, this)
        }

        // The panel starts in the closed state, at maxOffset.
        applyClosed(true)
        super.onFinishInflate()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Scrolled content keeps the touch stream; otherwise the helper decides, and with no
        // helper nothing is intercepted.
        return if (panelController?.isContentScrolled() == true) false else dragHelper?.shouldInterceptTouchEvent(event) ?: false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // super.onLayout places children at their laid-out positions and discards earlier
        // offsetTopAndBottom shifts, so the handle is shifted again to the live offset or to its
        // resting end.
        super.onLayout(changed, left, top, right, bottom)
        if (isDragging()) {
            dragHandle?.offsetTopAndBottom(dragOffset)
        } else {
            dragHandle?.offsetTopAndBottom(if (isClosed) maxOffset else 0)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only states saved while the controller was expanded are PlayerSavedState; any other
        // state goes straight to super.
        if (state is PlayerSavedState) {
            super.onRestoreInstanceState(state.superState)
            state.layoutState?.let { lstate ->
                applyClosed(lstate.closed)
                // A null field was absent when saving and leaves the current value unchanged.
                lstate.visibility?.let { state ->
                    playerView?.visibility = state
                }
                lstate.bottomBarTranslationY?.let { transY ->
                    bottomBar?.translationY = transY
                }
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Extra fields are saved only when the controller reports expanded; otherwise only the
        // default view state is kept.
        return if(panelController?.isExpanded() == true) {
            // BaseSavedState needs a non-null super state, so Bundle.EMPTY is used when super
            // returns null.
            val state = PlayerSavedState(super.onSaveInstanceState() ?: Bundle.EMPTY)
            state.layoutState = LayoutState(
                closed = isClosed,
                visibility = playerView?.visibility,
                bottomBarTranslationY = bottomBar?.translationY
            )
            state
        } else {
            return super.onSaveInstanceState()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // A height of 2000, bar 150 and player 200 give maxOffset 1650 and snapThreshold 990.
        val bottomBarOffset = h - (bottomBar?.measuredHeight ?: 0)
        val panelHeight = playerView?.measuredHeight ?: 0
        maxOffset = bottomBarOffset - panelHeight

        snapThreshold = (maxOffset * 60F * 0.01).toInt()

        // Both 300 ms animators are rebuilt for the new range, and the previous ones and their
        // listeners are dropped.
        closeAnimator = ValueAnimator.ofInt(maxOffset, 0).apply {
            duration = 300
        }

        openAnimator = ValueAnimator.ofInt(0, maxOffset).apply {
            duration = 300
        }

        closeAnimator?.addListener(SlideDownAnimationListener())
        openAnimator?.addListener(SlideUpAnimationListener())
        super.onSizeChanged(w, h, oldw, oldh)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches reach the drag helper only while a drag, settle or animation is active; at rest
        // the normal FrameLayout handling applies. Any exception from the helper is logged and the
        // event is reported as unhandled.
        return if (isDragging()) {
            try {
                dragHelper?.processTouchEvent(event)
                true
            } catch (npe: Exception) {
                errorWithThrowable(npe) { "Unable to process touch event" }
                false
            }
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * The bar is set here rather than found by id; until it is set, every bar translation step is
     * skipped.
     */
    fun setBottomBar(bottomBar: View) {
        this.bottomBar = bottomBar
    }

    class LayoutState(
        val closed: Boolean,
        val visibility: Int?,
        val bottomBarTranslationY: Float?
    ) : Parcelable {
        /**
         * Written as closed as 0 or 1, then, for each nullable field, a 0 or 1 presence flag
         * followed by the value when present. createFromParcel reads in the same order, and the
         * two must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (closed) 1 else 0)
            if (visibility == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(visibility)
            }
            if (bottomBarTranslationY == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(bottomBarTranslationY)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<LayoutState> {
                override fun createFromParcel(parcel: Parcel): LayoutState {
                    return LayoutState(
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<LayoutState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * View saved state that carries an optional LayoutState after the base fields.
     */
    class PlayerSavedState : BaseSavedState {
        var layoutState: LayoutState? = null

        constructor(parcel: Parcel) : super(parcel)

        constructor(parcel: Parcel, loader: ClassLoader) : super(parcel, loader)

        constructor(superState: Parcelable) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The readers below expect this parcelable right after the base state.
            out.writeParcelable(layoutState, 0)
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.ClassLoaderCreator<PlayerSavedState> {
                override fun createFromParcel(parcel: Parcel): PlayerSavedState {
                    val state = PlayerSavedState(parcel)
                    // The nested state is read with LayoutState's own class loader: on Android 13
                    // and later through SlidingPlayerLayoutParcelExtractor.readPanelState, and
                    // before that through the untyped readParcelable.
                    val classLoader = LayoutState::class.java.classLoader
                    state.layoutState = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        SlidingPlayerLayoutParcelExtractor.readPanelState(parcel, classLoader) as Parcelable?
                    } else {
                        parcel.readParcelable<Parcelable>(classLoader)
                    }) as LayoutState?
                    return state
                }

                override fun newArray(size: Int) = arrayOfNulls<PlayerSavedState?>(size)

                override fun createFromParcel(parcel: Parcel, loader: ClassLoader): PlayerSavedState {
                    // The base state uses the given loader, while the nested state still uses
                    // LayoutState's loader.
                    val state = PlayerSavedState(parcel, loader)
                    val classLoader = LayoutState::class.java.classLoader
                    state.layoutState = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        SlidingPlayerLayoutParcelExtractor.readPanelState(parcel, classLoader) as Parcelable?
                    } else {
                        parcel.readParcelable<Parcelable>(classLoader)
                    }) as LayoutState?
                    return state
                }

            }
        }
    }

    companion object {
        // Drag states in which the panel is still moving
        val ACTIVE_DRAG_STATES: Array<Int> = arrayOf(
            ViewDragHelper.STATE_DRAGGING,
            ViewDragHelper.STATE_SETTLING
        )

        /**
         * panelController must already be set; with no controller, nothing is registered.
         */
        fun setupPlayerContainer(layout: SlidingPlayerLayout) {
            layout.panelController?.addPanelListener(layout.PanelExpander())
        }
    }
}
