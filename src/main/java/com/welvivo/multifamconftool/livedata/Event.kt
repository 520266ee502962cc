package com.welvivo.multifamconftool.livedata

/**
 * Event is suitable to use in [androidx.lifecycle.LiveData] to have single one-shot events, like for showing
 * [android.widget.Toast] or [android.content.Intent].
 *
 * Also allows peeking content.
 */
open class Event<out T>(private val content: T) {

    /**
     * Set once and never reset, so an event cannot be re-armed.
     */
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first caller gets the content; every later call returns null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    override fun toString(): String {
        // Keeps the identity hash from super, so events with equal content print differently.
        return "${super.toString()}:$content"
    }
}
