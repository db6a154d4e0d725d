package util

/** True only for true (null and false are not). */
fun Boolean?.isTrue(): Boolean = this == true
