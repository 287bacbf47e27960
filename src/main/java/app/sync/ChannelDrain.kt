/*
 * Forwards each run call to its trigger by calling fire.
 */
package app.sync

class ChannelDrain(
    private val trigger: PendingPress
) {
    suspend fun run() {
        trigger.fire()
    }
}
