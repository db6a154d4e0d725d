/*
 * Carries a navigator and a session navigation holder together as one value; both fields are final
 * and set only by the constructor.
 */
package app.browse2;

import app.navigation2.SessionNavigationHolder;

import app.navigation.ProfileNavigator;

public final class LayoutSectionsRequest {

    public final ProfileNavigator sections;

    public final SessionNavigationHolder metadata;

    public LayoutSectionsRequest(ProfileNavigator sections, SessionNavigationHolder metadata) {
        this.sections = sections;
        this.metadata = metadata;
    }
}
