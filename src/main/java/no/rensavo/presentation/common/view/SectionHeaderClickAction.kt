/*
 * Click handler that passes its actor role to the header view's multiple-actors listener, and does
 * nothing when none is set.
 */
package no.rensavo.presentation.common.view

import android.view.View
import app.catalog.ActorRole

class SectionHeaderClickAction(
    private val view: ActorsSectionHeaderView,
    private val item: ActorRole,
) : (View) -> Unit {
  override fun invoke(v: View) {
    view.onMultipleActorsClickListener?.let { it(item) }
  }
}
