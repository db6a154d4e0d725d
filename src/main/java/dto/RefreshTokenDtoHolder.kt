/*
 * Bundles an OAuth refresh-token DTO with a user id and a separate refresh token string.
 */
package dto

import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthRefreshTokenDto

data class RefreshTokenDtoHolder(
    val refreshTokenDto: OAuthRefreshTokenDto,
    val userId: String,
    val originalRefreshToken: String
)
