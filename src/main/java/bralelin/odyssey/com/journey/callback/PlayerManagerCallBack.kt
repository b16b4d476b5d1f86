/*
 * Two hooks an implementer receives: one per tick and one when the player stops.
 */
package bralelin.odyssey.com.journey.callback

interface PlayerManagerCallBack {
    fun onTickCalled()
    fun onStopPlayer()
}
