/*
 * Binds the settings screen from its LinearLayout root. In the constructor it looks up the toolbar
 * and loading indicator, the account and profile rows, the network switches, the theme and
 * language rows, the storage usage views, the support and privacy buttons, logout and the version
 * label. Every field is found once, when bind runs, and stays tied to that view tree.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/fragment_settings.xml (the views SettingsFragment uses). */
class FragmentSettingsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * This is the root itself rather than a lookup, so rootContainer and getRoot are the same
     * LinearLayout.
     */
    @JvmField val rootContainer: LinearLayout = rootView
    @JvmField val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val loadingIndicator: ProgressBar = rootView.findViewById(R.id.loading_indicator)
    @JvmField val masterUserRow: LinearLayout = rootView.findViewById(R.id.master_user_row)
    @JvmField val masterUserText: TextView = rootView.findViewById(R.id.master_user_text)
    @JvmField val profilesRecycler: RecyclerView = rootView.findViewById(R.id.profiles_recycler)
    @JvmField val manageProfilesRow: TextView = rootView.findViewById(R.id.manage_profiles_row)
    @JvmField val networkSettingsContainer: LinearLayout = rootView.findViewById(R.id.network_settings_container)
    /**
     * The switches are plain SwitchCompat views. The binding registers no listeners, so each
     * switch's checked state is whatever the layout or the fragment sets.
     */
    @JvmField val offlineModeSwitch: SwitchCompat = rootView.findViewById(R.id.offline_mode_switch)
    @JvmField val streamOnWifiSwitch: SwitchCompat = rootView.findViewById(R.id.stream_on_wifi_switch)
    @JvmField val downloadOnWifiSwitch: SwitchCompat = rootView.findViewById(R.id.download_on_wifi_switch)
    @JvmField val extraSectionView: LinearLayout = rootView.findViewById(R.id.extra_section_view)
    @JvmField val themeRow: LinearLayout = rootView.findViewById(R.id.theme_row)
    @JvmField val appThemeText: TextView = rootView.findViewById(R.id.app_theme_text)
    @JvmField val languageRow: LinearLayout = rootView.findViewById(R.id.language_row)
    @JvmField val languageText: TextView = rootView.findViewById(R.id.language_text)
    @JvmField val storageSettingsContainer: LinearLayout = rootView.findViewById(R.id.storage_settings_container)
    /**
     * The storage progress group, bar and size texts are separate fields, and nothing here links
     * them, so updating storage usage means setting each one.
     */
    @JvmField val groupStorageProgress: LinearLayout = rootView.findViewById(R.id.group_storage_progress)
    @JvmField val storageProgressBar: ProgressBar = rootView.findViewById(R.id.storage_progress_bar)
    @JvmField val finishedReleasesSizeText: TextView = rootView.findViewById(R.id.finished_releases_size_text)
    @JvmField val allReleasesSizeRow: LinearLayout = rootView.findViewById(R.id.all_releases_size_row)
    @JvmField val allReleasesSizeText: TextView = rootView.findViewById(R.id.all_releases_size_text)
    @JvmField val reportProblemRow: TextView = rootView.findViewById(R.id.report_problem_row)
    @JvmField val privacySettingsButton: Button = rootView.findViewById(R.id.privacy_settings_button)
    @JvmField val privacyPolicyButton: Button = rootView.findViewById(R.id.privacy_policy_button)
    @JvmField val logoutButton: Button = rootView.findViewById(R.id.logout_button)
    /**
     * Each findViewById result must match its declared type: a view of another class throws
     * ClassCastException in the constructor, and an absent id fails the non-null check.
     */
    @JvmField val versionText: TextView = rootView.findViewById(R.id.version_text)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts without a check, so the caller must pass the inflated fragment_settings root.
         */
        @JvmStatic
        fun bind(view: View): FragmentSettingsBinding = FragmentSettingsBinding(view as LinearLayout)
    }
}
