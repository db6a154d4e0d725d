/*
 * Subclasses FileProvider and builds content URIs for files with an authority derived from the
 * app's package name, which must match the authority this provider is declared with.
 */
package no.rensavo.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Provides content URIs for files.
 */
class GenericFileProvider : FileProvider() {

    object FileUriFactory {
        fun createUri(
            context: Context,
            file: File,
        ): Uri {
            // For package com.example.app the authority becomes com.example.app.provider.generic.
            val authority = context.packageName + PROVIDER_AUTHORITY
            return FileProvider.getUriForFile(context, authority, file)
        }
    }
}

private const val PROVIDER_AUTHORITY = ".provider.generic"
