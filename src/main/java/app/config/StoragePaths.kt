/*
 * Gives strings two storage helpers, each handing the string itself to RequestQueueProvider as the
 * path.
 */
package app.config

import common.files.RequestQueueProvider

/**
 * This text as a folder under external storage, created when missing; null when it cannot be made.
 */
fun String.path(): String? = RequestQueueProvider.getPath(this)

fun String.isFileExists(): Boolean = RequestQueueProvider.fileExists(this)
