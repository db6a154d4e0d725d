/*
 * Clears the query of the BeatSearchView it was built with on each click.
 */
package no.rensavo.presentation.common.view;

import android.view.View;

public final class SearchClearClickListener implements View.OnClickListener {
    public final BeatSearchView searchView;

    public SearchClearClickListener(BeatSearchView beatSearchView) {
        this.searchView = beatSearchView;
    }

    @Override
    public final void onClick(View view) {
        BeatSearchView.clearQuery(this.searchView);
    }
}
