/*
 * Maps a requested view-model class, by its fully qualified name, to a newly built account linking
 * view model. Any other name yields null, so the caller can try another factory. The network
 * factory supplies the caller and service for the account repository and the session store behind
 * the item mapper.
 */
package component

import account.linking.AccountLinkingViewModel
import androidx.lifecycle.ViewModel
import app.auth.EmailService
import app.di.authRepositoryProvider
import app.di.screenNavigatorProvider
import app.holder.LocalItemMapper
import app.result.VerifyCodeUseCase
import app.userprofile.AccountRepository

/** The account screens' view models; null for any other class. */
internal fun ViewModelComponent.createAccountViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "account.linking.AccountLinkingViewModel" -> {
        val retrofit = appComponent.retrofitFactoryProvider.get()
        // The same repository instance goes to the view model and to the email service, so both
        // act on one account repository.
        val accounts = AccountRepository(retrofit.apiCaller, retrofit.apiService)
        AccountLinkingViewModel(
            appComponent.eventTrackerProvider.get(),
            appComponent.screenNavigatorProvider.get(),
            accounts,
            VerifyCodeUseCase(appComponent.authRepositoryProvider.get()),
            savedStateHandle,
            LocalItemMapper(app.sessionstore.SessionStore(retrofit.sessionStore)),
            EmailService(accounts, appComponent.navigationComponent.sessionNavigationHolderProvider.get()),
        )
    }
    else -> null
}
