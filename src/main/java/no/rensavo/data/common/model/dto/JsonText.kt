package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonQualifier

/** Marks a String property that holds a JSON value as text (read and written as raw JSON). */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class JsonText
