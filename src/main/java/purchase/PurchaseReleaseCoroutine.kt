package purchase

import kotlinx.coroutines.CoroutineScope

/**
 * The "Complete purchase" tap (app.reader.toc.ReaderClickListener): starts the purchase in the
 * dialog's view model.
 */
class PurchaseReleaseCoroutine(
  private val viewModel: ReleasePurchaseViewModel
): suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.purchaseRelease()
  }
}
