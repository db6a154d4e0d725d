package purchase

/**
 * Dismisses the purchase dialog when run (posted after "purchase completed" has been shown).
 */
class DismissRunnable(
  private val fragment: ReleasePurchaseDialogFragment
): Runnable {
  override fun run() {
    fragment.dismissAllowingStateLoss()
  }
}
