package com.welvivo.multifamconftool.support

/**
 * Specifies an AnalyticsService used for application-wide logging.
 **/
interface AnalyticsService {
    /**
     * Custom keys used with [setCustomKey] and [clearCustomKey].
     */
    companion object CustomKeys {
        /**
         * System ID custom key.
         */
        const val SYSTEM = "system"

        /**
         * Site ID custom key.
         */
        const val SITE = "site"

        /**
         * Device (lock) ID custom key.
         */
        const val DEVICE = "device"

        /**
         * Level of user's UI hierarchy custom key. Fragment or Activity.
         */
        const val VIEW_LEVEL = "view_level"

        /**
         * Whether a particular activity / fragment was started from a saved instance state or not.
         */
        const val FROM_SAVED_INSTANCE_STATE = "from_saved_instance_state"
    }

    /**
     * Registers the server environment for use in logging.
     * @param environment the type of environment.
     */
    fun registerServerEnvironmentProperty(environment: String)

    /**
     * Registers a mapping for the email address.
     * @param email the email address to set in analytics or crash reports.
     */
    fun registerUserEmailProperty(email: String)

    /**
     * Logs a message to the underlying logging library.
     * @param message The log event to be written.
     */
    fun log(message: String)

    // Custom keys

    /**
     * Sets a custom key for logging purposes.
     * @param key key for which custom data is to be logged.
     * @param value value to be logged for the key.
     */
    fun setCustomKey(key: String, value: Any?)

    /**
     * Clears a custom key for logging purposes.
     * @param key key for which custom data is to be cleared.
     */
    fun clearCustomKey(key: String)

    // Error handling

    /**
     * Report an exception.
     * @param throwable Exception that has occurred.
     */
    fun reportException(throwable: Throwable)
}
