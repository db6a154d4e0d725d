package app.userprofile

import app.release.ReleaseKind

class FetchAvatarsLambda(
    private val avatarRepository: ProfileRemoteDataSource
) {

    /**
     * Fetches avatars from the API client, passing the address the URL resolver returns for the
     * avatar release kind.
     */
    suspend operator fun invoke() =
        avatarRepository.apiClient.getAvatars(avatarRepository.urlResolver.resolve(ReleaseKind.AVATAR))

}
