package profile.manage

import presentation.fragment.BaseFragment

/**
 * Injection entry point for the profile screens (ManageProfilesFragment, ProfileEditFragment): the
 * activity's component is cast to it at attach and sets the fragment's image loader and system bars.
 */
interface ManageProfilesFragmentInjector {
    fun injectManageProfilesFragment(fragment: BaseFragment)
}
