/*
 * Click handler that dismisses the given release purchase dialog fragment.
 */
package purchase

import android.view.View

class DismissClickListener(
  private val fragment: ReleasePurchaseDialogFragment
): View.OnClickListener {
  override fun onClick(view: View) {
    fragment.dismiss()
  }
}
