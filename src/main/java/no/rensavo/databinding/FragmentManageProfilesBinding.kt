/*
 * Exposes the profile management screen's toolbar, two checkboxes, profile list, add button and
 * progress bar. Both inflate overloads end in bind, which casts the root to CoordinatorLayout
 * before the private constructor looks each view up through its field initializers.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/fragment_manage_profiles.xml (the views the code uses). */
class FragmentManageProfilesBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)

    /**
     * These are two distinct checkboxes: this one comes from select_all_check_box, and
     * selectionCheckBox below comes from selection_check_box. The binding does not link them.
     */
    @JvmField
    val selectAllCheckBox: CheckBox = rootView.findViewById(R.id.select_all_check_box)

    @JvmField
    val profilesList: RecyclerView = rootView.findViewById(R.id.profiles_list)

    @JvmField
    val selectionCheckBox: CheckBox = rootView.findViewById(R.id.selection_check_box)

    @JvmField
    val addButton: Button = rootView.findViewById(R.id.add_button)

    @JvmField
    val progressIndicator: ProgressBar = rootView.findViewById(R.id.progress_indicator)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentManageProfilesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentManageProfilesBinding {
            // Attachment is off during inflation and is done by hand on the next line, only when a
            // parent is present.
            val root = inflater.inflate(R.layout.fragment_manage_profiles, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): FragmentManageProfilesBinding = FragmentManageProfilesBinding(view as CoordinatorLayout)
    }
}
