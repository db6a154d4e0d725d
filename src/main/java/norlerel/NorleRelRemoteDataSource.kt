package norlerel

import app.api2.ApiService
import app.api2.CommonApiCallHandler
import app.language.LanguageProvider

class NorleRelRemoteDataSource(
    val apiClient: ApiService,
    val requestHelper: CommonApiCallHandler,
    val languageProvider: LanguageProvider
)
