/*
 * Builds the share targets the share sheet offers, in a fixed order: each app-specific target is
 * added only when the share image creator reports its package installed, and two general targets
 * always follow.
 */
package sharing

import app.catalog.ShareTarget
import app.holder.ReaderWrapper
import app.sharecard.ShareImageCreator

// ReaderWrapper's shareTargets getter, moved here unchanged so that the reader's ReaderWrapper
// compiles without app.sharecard (its caller, ShareReleaseViewModel, is in this package).
val ReaderWrapper.shareTargets: List<ShareTarget>
        get() {
            // The cast throws ClassCastException when source is not a ShareImageCreator.
            val creator = source as ShareImageCreator
            return buildList {
                if (ShareImageCreator.isPackageInstalled(creator, "com.facebook.orca")) {
                    add(ShareTarget.MESSENGER)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.whatsapp")) {
                    add(ShareTarget.WHATSAPP)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.instagram.android")) {
                    add(ShareTarget.INSTAGRAM)
                }
                if (ShareImageCreator.isPackageInstalled(creator, "com.facebook.katana")) {
                    add(ShareTarget.FACEBOOK)
                }
                // These two are added unconditionally, so the list is never empty and they always
                // come last.
                add(ShareTarget.SMS)
                add(ShareTarget.COPY)
            }
        }
