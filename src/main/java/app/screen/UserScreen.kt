/*
 * Keeps one Any field for two roles. The screen path casts userId to String and opens a
 * ProfileEditFragment with it under "user_id", before transition info. The media3 listener path
 * casts the same field to MediaMetadata and forwards it, so each instance fits only one role.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import app.user.profile2.ProfileEditFragment
import args.FragmentArgs
import comparison.ComparableUtils
import androidx.media3.common.util.ListenerSet as ListenerRegistry
import androidx.media3.common.MediaMetadata as MetadataSnapshot
import androidx.media3.common.Player as PlaybackHost

class UserScreen(@JvmField val userId: Any) :
    FragmentCallback<ProfileEditFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    override fun invoke(it: FragmentFactory): ProfileEditFragment {
        val id = userId as String
        val args = FragmentArgs(15)
        val fragment = ProfileEditFragment()
        ServiceBundleHelper.putBundleArgs(fragment, Pair("user_id", id))
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }

    override operator fun invoke(binder: PlaybackHost.Listener) {
        // A value that is not MediaMetadata throws ClassCastException here.
        binder.onMediaMetadataChanged(userId as MetadataSnapshot)
    }
}
