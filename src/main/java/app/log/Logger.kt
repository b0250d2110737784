package app.log

import console.Console

/**
 * Adds a message to the console
 */
object Logger {
    /**
     * Forwards the message unchanged, with no level, tag or formatting added.
     */
    fun log(message: String) {
        Console.log(message)
    }
}
