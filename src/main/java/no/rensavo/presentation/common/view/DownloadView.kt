/*
 * A compound control that shows a download icon, a progress bar and optional status text, and
 * turns clicks into download, cancel or remove callbacks. Callers push state through
 * setDownloadStatus and setDownloadProgress, which store the value and then redraw the icon, bar
 * and text from the stored status and progress. The click listener reads the stored status at
 * click time, so the action matches whatever status was last set. Callbacks are cleared on detach
 * and must be set again after the view is reattached.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import app.catalog.DownloadStatus
import app.concurrent.viewBinding
import app.di.StyleableAttrs
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.R

class DownloadView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    val downloadProgress: Int?
        get() = progress

    val downloadStatus: DownloadStatus
        get() = status

    private var onDownloadClick: (() -> Unit)? = null
    private var onRemoveClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private val binding by viewBinding(DownloadBindingFactory)
    /**
     * Read from styled attribute index 1. When false, the status text is never written and
     * setDownloadStatus hides it.
     */
    private var showStatusText = false
    private var progress: Int? = null
    private var status = DownloadStatus.NONE

    init {
        context.obtainStyledAttributes(attrs, StyleableAttrs.DownloadView, 0, 0).apply {
            showStatusText = getBoolean(1, false)
            getColorStateList(0)?.let(binding.icon::setImageTintList)
            recycle()
        }
    }

    /**
     * Writes the text for the stored status. In the progress states it writes only when progress
     * is non-null, so a null progress leaves the previous text in place. For example, a progress
     * of 42 is formatted into the progress string as 42.
     */
    fun updateStatusText() {
        if (showStatusText) {
            when (status) {
                DownloadStatus.NONE, DownloadStatus.FAILED -> {
                    binding.text.text = context.getString(R.string.download_status_none)
                }
                DownloadStatus.PENDING -> {
                    binding.text.text = resources.getString(R.string.download_status_pending)
                }
                DownloadStatus.IN_PROGRESS, DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED, DownloadStatus.PROCESSING -> {
                    val p = progress
                    if (p != null) {
                        binding.text.text = context.getString(R.string.download_status_progress, p)
                    }
                }
                DownloadStatus.LOADED, DownloadStatus.DOWNLOADED, DownloadStatus.COMPLETED -> {
                    binding.text.text = context.getString(R.string.download_status_loaded)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setOnDebouncedClickListener {
            when (downloadStatus) {
                DownloadStatus.NONE, DownloadStatus.FAILED -> onDownloadClick?.invoke()
                // A pending download consumes the click by disabling the root, without calling any
                // callback.
                DownloadStatus.PENDING -> binding.root.isEnabled = false
                DownloadStatus.IN_PROGRESS, DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED, DownloadStatus.PROCESSING -> onCancelClick?.invoke()
                DownloadStatus.LOADED, DownloadStatus.DOWNLOADED, DownloadStatus.COMPLETED -> onRemoveClick?.invoke()
            }
        }
    }

    /**
     * Dropping the lambdas releases whatever they captured. onAttachedToWindow installs the click
     * listener again, but not the callbacks.
     */
    override fun onDetachedFromWindow() {
        onRemoveClick = null
        onCancelClick = null
        onDownloadClick = null
        setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    /**
     * A null value is stored but leaves the bar and the text untouched.
     */
    fun setDownloadProgress(value: Int?) {
        progress = value
        val downloadBinding = binding
        if (value != null) {
            downloadBinding.progress.progress = value
            updateStatusText()
        }
    }

    fun setDownloadStatus(value: DownloadStatus) {
        status = value
        binding.text.setVisible(showStatusText)
        // Inside this block, progress refers to the binding's progress bar, not to the stored Int.
        with(binding) {
            when (status) {
                DownloadStatus.NONE, DownloadStatus.FAILED -> {
                    with(progress) {
                        setProgress(0)
                        setGone()
                    }
                    icon.setImageResource(R.drawable.ic_download)
                    setDownloadProgress(null)
                    root.isClickable = true
                }
                // Pending only blocks clicks; the icon, the bar and the stored progress keep their
                // previous state.
                DownloadStatus.PENDING -> root.isClickable = false
                DownloadStatus.IN_PROGRESS, DownloadStatus.DOWNLOADING, DownloadStatus.PAUSED, DownloadStatus.PROCESSING -> {
                    progress.setVisible(true)
                    icon.setImageResource(R.drawable.ic_cancel)
                    root.isClickable = true
                }
                DownloadStatus.LOADED, DownloadStatus.DOWNLOADED, DownloadStatus.COMPLETED -> {
                    progress.setProgress(0)
                    progress.setGone()
                    icon.setImageResource(R.drawable.ic_download_delete)
                    setDownloadProgress(null)
                    root.isClickable = true
                }
            }
        }
        updateStatusText()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.icon.isEnabled = enabled
    }

    fun setImageTintList(tintList: ColorStateList) {
        binding.icon.imageTintList = tintList
    }

    fun setOnCancelClickListener(onCancelClick: () -> Unit) {
        this.onCancelClick = onCancelClick
    }

    fun setOnDownloadClickListener(onDownloadClick: () -> Unit) {
        this.onDownloadClick = onDownloadClick
    }

    fun setOnRemoveClickListener(onRemoveClick: () -> Unit) {
        this.onRemoveClick = onRemoveClick
    }
}
