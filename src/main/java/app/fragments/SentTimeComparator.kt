/*
 * Compares b's sentTime text to a's, which reverses the order for the newest-first consultation
 * list.
 */
package app.fragments

import app.chat.model.ConsultationModel

object SentTimeComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = ((b as ConsultationModel).sentTime.toString() + "").compareTo((a as ConsultationModel).sentTime.toString() + "")
}
