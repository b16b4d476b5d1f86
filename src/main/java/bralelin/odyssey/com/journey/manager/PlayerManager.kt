/*
 * Runs a timed sequence of items with two countdowns. One countdown splits each item's duration
 * evenly among its frequencies, plays them in turn through a Player, then records the item's id
 * and moves to the next item. The other countdown ticks once a second over the whole duration,
 * counts progress and calls the callback, and stops everything when it ends. startManager sets the
 * state and starts both countdowns and an Mp3Player. stopTask cancels them, notifies the callback
 * and resets all fields. One shared instance lives in the companion object.
 */
package bralelin.odyssey.com.journey.manager

import android.content.Context
import android.os.CountDownTimer
import bralelin.odyssey.com.journey.callback.PlayerManagerCallBack
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.journey.model.JourneyModel.ItemModel
import bralelin.odyssey.com.sonic.Mp3Player

class PlayerManager {
    companion object {
        var PLAYER_MANAGER: PlayerManager = PlayerManager()
    }

    /**
     * -1 means nothing is playing; startManager checks it to decide whether a running journey must
     * be stopped first.
     */
    var journeyIndex: Int = -1
    private var journeyModel: JourneyModel? = null

    private var listOfItems: ArrayList<ItemModel>? = arrayListOf()
    var listOfItemsPlayed: ArrayList<Int>? = arrayListOf()

    private var player: Player? = null

    private var countDownTimer: CountDownTimer? = null
    var itemProgress: Int = 0
    var totalProgress: Int = 0
    var journeyItemIndex: Int = 0
    private var journeyItemFreqIndex: Int = 0
    private var progressCountDownTimer: CountDownTimer? = null
    var totalDuration: Long = 0
    var playerManagerCallBack: PlayerManagerCallBack? = null
    var mp3Player:Mp3Player?= null

    /**
     * listOfItems holds the caller's own list reference from startManager, so clearing it here
     * empties that list too.
     */
    private fun clearTask() {
        journeyIndex = -1
        journeyItemIndex = 0
        journeyItemFreqIndex = 0
        player = null
        journeyModel = null
        progressCountDownTimer = null
        countDownTimer = null
        listOfItems?.clear()
        listOfItemsPlayed?.clear()
        itemProgress = 0
        totalProgress = 0
        totalDuration = 0
    }

    fun startManager(context: Context, journeyTag: Int, journeyModel: JourneyModel, listOfItems: ArrayList<ItemModel>?, totalDuration: Long, playerManagerCallBack: PlayerManagerCallBack) {
        // A journey still playing is stopped first, so its timers cannot go on playing or end
        // this one.
        if (journeyIndex != -1) stopTask()
        this.journeyIndex = journeyTag
        this.journeyModel = journeyModel
        this.listOfItems = listOfItems
        this.totalDuration = totalDuration
        this.playerManagerCallBack = playerManagerCallBack
        player = Player()
        listOfItemsPlayed?.clear()
        startTimer()
        startProgressTimer()
        mp3Player= Mp3Player(context,listOfItems)
    }

    fun stopTask() {
        mp3Player?.stopMp3()
        // The callback fires before clearTask, so it still sees the progress values from before
        // they reset to zero.
        playerManagerCallBack?.onTickCalled()
        playerManagerCallBack?.onStopPlayer()
        countDownTimer?.cancel()
        progressCountDownTimer?.cancel()
        player?.stopPlayer()
        clearTask()
    }

    fun getJourneyItemId(): Int {
        // Throws if journeyItemIndex is past the end of listOfItems.
        val model = listOfItems!!.get(journeyItemIndex)
        return model.id!!
    }


    fun startTimer() {
        itemProgress = 0
        journeyItemFreqIndex = 0
        val itemModel = listOfItems!!.get(journeyItemIndex)
        val duration = itemModel.duration!!
        val listFrequencies = itemModel.listFrequencies!!
        // Each tick plays one frequency. For example, 6000 ms and 3 frequencies give a 2000 ms
        // interval, and each frequency plays for 2 seconds.
        val countDownInterval = (duration / listFrequencies.size)

        countDownTimer = object : CountDownTimer(listOfItems!!.get(journeyItemIndex).duration!!, countDownInterval) {
            // Records the finished item and restarts startTimer for the next index, which also
            // resets itemProgress. After the last item, everything stops.
            override fun onFinish() {
                listOfItemsPlayed?.add(listOfItems!!.get(journeyItemIndex).id!!)
                if (journeyItemIndex < listOfItems!!.size - 1) {
                    journeyItemIndex += 1
                    countDownTimer?.cancel()
                    player?.stopPlayer()
                    startTimer()
                } else {
                    stopTask()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                player?.stopPlayer()
                player?.let {
                    it.initPlayer(
                        (countDownInterval / 1000).toInt(),
                        itemModel.listFrequencies!!.get(journeyItemFreqIndex)
                    )
                }
                // Wraps back to the first frequency once the last one has played, so the
                // frequencies cycle in order.
                if (journeyItemFreqIndex < itemModel.listFrequencies!!.size - 1) {
                    journeyItemFreqIndex += 1
                } else {
                    journeyItemFreqIndex = 0
                }
            }

        }
        countDownTimer!!.start()
    }

    fun startProgressTimer() {
        progressCountDownTimer =
            object : CountDownTimer(
                totalDuration,
                1000
            ) {
                override fun onFinish() {
                    stopTask()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // itemProgress counts milliseconds within the current item, while
                    // totalProgress counts seconds across the whole journey.
                    itemProgress += 1000
                    totalProgress += 1
                    playerManagerCallBack?.onTickCalled()
                }

            }
        progressCountDownTimer?.start()
    }
}
