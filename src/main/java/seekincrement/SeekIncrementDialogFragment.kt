package seekincrement

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.rensavo.R

/**
 * The seek increment picker the full-screen player opens: one row per step (R.array.player_seek_increments,
 * seconds); a tap hands the step back under [TAG] as "seek_increment" and closes the sheet. The row of the
 * step passed in as "seek_increment" is the activated one.
 */
class SeekIncrementDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val current = arguments?.getInt(KEY_SEEK_INCREMENT)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                setText(R.string.player_seek_increment_title)
                setPadding(padding, padding, padding, padding)
            })
            for (seconds in resources.getIntArray(R.array.player_seek_increments)) {
                addView(TextView(context).apply {
                    text = getString(R.string.player_seek_increment_seconds, seconds)
                    setPadding(padding, padding, padding, padding)
                    isActivated = seconds == current
                    setOnClickListener {
                        setFragmentResult(TAG, bundleOf(KEY_SEEK_INCREMENT to seconds))
                        dismiss()
                    }
                })
            }
        }
    }

    companion object {
        val TAG: String = SeekIncrementDialogFragment::class.java.name
        const val KEY_SEEK_INCREMENT = "seek_increment"
    }
}
