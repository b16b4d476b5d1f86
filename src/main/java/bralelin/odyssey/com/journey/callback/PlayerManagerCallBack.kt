package bralelin.odyssey.com.journey.callback

public interface PlayerManagerCallBack {
    /**
     * Called by the player on each tick.
     */
    public fun onTickCalled();
    public fun onStopPlayer()
}
