/*
 * Plays a list of journey items one after another, splitting each item's duration into equal
 * slices that cycle through its frequencies, while a second once-per-second timer counts progress
 * and notifies a callback. startManager stores the inputs, creates a Player, starts both timers
 * and builds an Mp3Player. Each item's onFinish starts the next item's timer, and stopTask ends
 * the run when the last item finishes or the total duration runs out. State lives in one shared
 * companion instance, and clearTask resets it after every stop.
 */
package bralelin.odyssey.com.journey.manager

import android.content.Context
import android.os.CountDownTimer

import bralelin.odyssey.com.journey.callback.MultipleJourneyPlayerManagerCallBack
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.sonic.Mp3Player

import java.util.ArrayList

class MultipleJorneyPlayerManager {
    
    /**
     * Index into listOfItems; it only grows in startTimer's onFinish, after checking that a next
     * item exists.
     */
    var journeyItemIndex: Int = 0
    private var journeyItemFreqIndex: Int = 0
    /**
     * itemProgress counts milliseconds within the current item and is reset by startTimer;
     * totalProgress counts seconds across the whole run and is reset only by clearTask.
     */
    var itemProgress = 0
    var totalProgress = 0
    var totalDuration: Long = 0

    var mp3Player: Mp3Player? = null
    private var countDownTimer: CountDownTimer? = null
    private var progressCountDownTimer: CountDownTimer? = null
    private var player: Player? = null
    
    private var journeyModelList: ArrayList<JourneyModel>? = ArrayList()
    private var listOfItems: ArrayList<JourneyModel.ItemModel>? = ArrayList()

    var journeyIndex: Int = -1
    var listOfItemsPlayed: ArrayList<Int>? = ArrayList()

    var multipleJourneyPlayerManagerCallBack: MultipleJourneyPlayerManagerCallBack? = null

    companion object {
        var MULTIPLE_JOURNEY_PLAYER_MANAGER: MultipleJorneyPlayerManager = MultipleJorneyPlayerManager()
    }
    
    /**
     * Lists are cleared in place, so the list passed to startManager as listOfItems is emptied as
     * well.
     */
    private fun clearTask() {
        journeyIndex = -1
        journeyItemIndex = 0
        journeyItemFreqIndex = 0
        player = null
        journeyModelList = null
        countDownTimer = null
        progressCountDownTimer = null
        listOfItems?.clear()
        listOfItemsPlayed?.clear()
        itemProgress = 0
        totalProgress = 0
        totalDuration = 0
    }
    
    fun startManager(context: Context,
                     journeyModelList: ArrayList<JourneyModel>,
                     listOfItems: ArrayList<JourneyModel.ItemModel>?,
                     totalDuration: Long,
                     multipleJourneyPlayerManagerCallBack: MultipleJourneyPlayerManagerCallBack) {
        
        this.journeyModelList = journeyModelList
        this.listOfItems = listOfItems
        this.totalDuration = totalDuration
        this.multipleJourneyPlayerManagerCallBack = multipleJourneyPlayerManagerCallBack

        player = Player()

        listOfItemsPlayed?.clear()

        startTimer()
        startProgressTimer()
        mp3Player = Mp3Player(context, listOfItems)
    }
    
    fun stopTask() {

        mp3Player?.stopMp3()

        // onTickCalled fires before onStopPlayer while the counters still hold their final values;
        // clearTask zeroes them afterwards.
        multipleJourneyPlayerManagerCallBack?.onTickCalled()
        multipleJourneyPlayerManagerCallBack?.onStopPlayer()

        countDownTimer?.cancel()
        progressCountDownTimer?.cancel()
        player?.stopPlayer()
        
        clearTask()
    }
    
    fun getJourneyItemId(): Int {
        return listOfItems!![journeyItemIndex].id!!
    }

    fun startTimer() {
        
        itemProgress = 0
        journeyItemFreqIndex = 0

        val itemModel: JourneyModel.ItemModel =
                listOfItems!![journeyItemIndex]
        // Each frequency of the item gets an equal share of the item's duration
        val countDownInterval: Long =
            itemModel.duration!! / itemModel.listFrequencies!!.size

        // The item's duration is divided by the frequency count, e.g. 60000 ms with 3 frequencies
        // gives a 20000 ms interval, so about three ticks.
        countDownTimer = object : CountDownTimer(listOfItems!![journeyItemIndex].duration!!, countDownInterval) {

            override fun onTick(millisUntilFinished: Long) {
                player?.stopPlayer()

                // The slice length is passed in whole seconds, so 20000 ms becomes 20 and any
                // leftover below 1000 ms is dropped.
                player?.initPlayer((countDownInterval / 1000).toInt(), itemModel.listFrequencies!![journeyItemFreqIndex])
                
                // Wraps back to the first frequency, so extra ticks restart the cycle instead of
                // reading past the list.
                if (journeyItemFreqIndex < itemModel.listFrequencies!!.size - 1) {
                    journeyItemFreqIndex++
                } else {
                    journeyItemFreqIndex = 0
                }
            }

            override fun onFinish() {
                // Check if there are more items to play
                if (journeyItemIndex < listOfItems!!.size - 1) {
                    
                    // Records the finished item's id before advancing; the last item's id is never
                    // added because that branch calls stopTask instead.
                    if (listOfItemsPlayed != null) {
                        listOfItemsPlayed!!.add(listOfItems!![journeyItemIndex].id!!)
                    }
                    
                    journeyItemIndex += 1

                    countDownTimer?.cancel()
                    player?.stopPlayer()
                    
                    startTimer()
                    
                } else {
                    stopTask()
                }
            }
        }

        countDownTimer?.start()
    }

    fun startProgressTimer() {
        // Runs independently of the item timers; whichever of the two finishes first calls
        // stopTask.
        progressCountDownTimer = object : CountDownTimer(totalDuration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                itemProgress += 1000
                totalProgress += 1

                multipleJourneyPlayerManagerCallBack?.onTickCalled()
            }

            override fun onFinish() {
                stopTask()
            }
        }

        progressCountDownTimer?.start()
    }
}
