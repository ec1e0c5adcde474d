package app.fragments

import app.chat.model.BlogItem2

object SentTimeComparator : Comparator<Any> {
    /**
     * Sorts descending by sentTime as text. This matches numeric order only when values have equal
     * digit counts.
     */
    override fun compare(a: Any, b: Any): Int = ((b as BlogItem2).sentTime.toString() + "").compareTo((a as BlogItem2).sentTime.toString() + "")
}
