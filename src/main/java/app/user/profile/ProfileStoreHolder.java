/*
 * Holds one SessionNavigationHolder, set in the constructor and never reassigned.
 */
package app.user.profile;

import app.navigation2.SessionNavigationHolder;

public final class ProfileStoreHolder {

    public final SessionNavigationHolder preferenceStore;

    public ProfileStoreHolder(
            final SessionNavigationHolder preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
