/*
 * Function objects that inflate the content layout of several custom views into a given parent, so
 * a view can receive its inflation as a value. Each one only calls the matching binding's inflate.
 * The caller chooses whether to attach, except for the profile avatar, which always attaches.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import no.rensavo.databinding.ViewCoverBinding
import no.rensavo.databinding.ViewDownloadBinding
import no.rensavo.databinding.ViewPlaceholderBinding

/** Inflates CoverView's content into the view. */
object CoverBindingFactory : (LayoutInflater, ViewGroup, Boolean) -> ViewCoverBinding {
    /**
     * Passes the attach flag through unchanged. With true, the content is added to parent before
     * the binding is returned.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ViewCoverBinding.inflate(inflater, parent, attachToParent)
}

/** Inflates DownloadView's content into the view. */
object DownloadBindingFactory : (LayoutInflater, ViewGroup, Boolean) -> ViewDownloadBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ViewDownloadBinding.inflate(inflater, parent, attachToParent)
}

/** Inflates PlaceholderView's content into the view. */
object PlaceholderBindingFactory : (LayoutInflater, ViewGroup, Boolean) -> ViewPlaceholderBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ViewPlaceholderBinding.inflate(inflater, parent, attachToParent)
}

/** Inflates ProfileAvatarView's content into the view. */
object ProfileAvatarBindingInflater : (LayoutInflater, ViewGroup) -> no.rensavo.databinding.ViewProfileAvatarBinding {
    /**
     * Always attaches, so the avatar content becomes a child of parent on every call.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup) =
        no.rensavo.databinding.ViewProfileAvatarBinding.inflate(inflater, parent, true)
}

/** Inflates PlayReleaseButton's content into the view. */
object PlayBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> no.rensavo.databinding.ViewBtPlayBinding {
    /**
     * Same pass-through as the others. With false, the content is left for the caller to add.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        no.rensavo.databinding.ViewBtPlayBinding.inflate(inflater, parent, attachToParent)
}
