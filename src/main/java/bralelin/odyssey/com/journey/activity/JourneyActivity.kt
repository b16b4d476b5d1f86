/*
 * Shows the journeys from JourneyManager's model in a RecyclerView, sorted by title, with every
 * explored and selected flag reset when the screen is created. The adapter receives the model and
 * two list objects, voiceScanJourneys and selectedJourneyListModel, which this activity later
 * clears and refills in place. A voice scan plays a Player, shows a ScanLineDialog and, when its
 * animation ends, ticks random items in three random journeys. The global
 * AppConstants.WITH_VOICE_SCAN flag decides whether Go To Playlist rebuilds the playlist from the
 * ticked flags or sends selectedJourneyListModel as it is. The result goes to
 * JourneyPlayListActivity.
 */
package bralelin.odyssey.com.journey.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.CommonDialogPopup
import bralelin.odyssey.com.common.Prefs
import bralelin.odyssey.com.common.PrefsConstants
import bralelin.odyssey.com.journey.adapters.JourneyListAdapter
import bralelin.odyssey.com.journey.dialogs.ScanLineDialog
import bralelin.odyssey.com.journey.manager.JourneyManager
import bralelin.odyssey.com.journey.manager.Player
import bralelin.odyssey.com.journey.manager.PlayerManager
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.journey.model.MainJourneyModel
import bralelin.odyssey.com.model.AuthResponseModel
import bralelin.odyssey.com.screens.SuperActivity
import bralelin.odyssey.com.screens.activities.VoiceAnalysisActivity
import bralelin.odyssey.com.screens.activities.auth.InAppPurchasedActivity
import java.util.ArrayList
import java.util.Collections

/**
 * One onClick handles all five clickable views, dispatching on the view id.
 */
class JourneyActivity : SuperActivity() , View.OnClickListener  {

    var TAG: String = "JourneyActivity"

    var ivBack: ImageView? = null
    var ivLock: ImageView? = null
    var btVoiceScan: Button? = null
    var btnClearPlaylist: Button? = null
    var btnGoToPlaylist: Button? = null
    private var journeyListAdapter: JourneyListAdapter? = null
    var journeyModel: MainJourneyModel? = null
    /**
     * Nullable, but initViews unwraps it with !!, so getData must have set it first.
     */
    var isVoiceRecorded: Boolean? = null
    var scanLineDialog: ScanLineDialog? = null
    /**
     * Holds the three journeys picked by the last voice scan; it is cleared and refilled in place,
     * never replaced, so it stays the object given to the adapter.
     */
    var voiceScanJourneys: ArrayList<JourneyModel>? = ArrayList<JourneyModel>()
    /**
     * Handed to the adapter in setAdapter; this activity only clears it or appends to it, keeping
     * that same object.
     */
    var selectedJourneyListModel: ArrayList<JourneyModel>? = ArrayList<JourneyModel>()
    var withVoiceScan: Boolean? = false
    /**
     * Created anew on each voice scan; stopped when the scan animation ends and again in
     * onDestroy.
     */
    var player: Player? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey)
        // Must run before initViews, which reads isVoiceRecorded with !! and throws if it is still
        // null.
        getData()
        initViews()
    }

    private fun getData() {
        isVoiceRecorded = Prefs.with(this)
            .getBoolean(PrefsConstants.IS_VOICE_RECORDED, false)
    }

    override fun onResume() {
        super.onResume()

        val authResponseModel = Prefs.with(this)
            .getObject(
                PrefsConstants.USER_LOGIN_DATA,
                AuthResponseModel::class.java
            )
        // Runs on every resume, so the lock icon is updated after returning from the purchase
        // screen; it is hidden only for accountStatus 1 and shown when no login data is stored.
        ivLock?.visibility = if (authResponseModel?.data?.accountStatus == 1) View.GONE else View.VISIBLE

    }

    private fun initViews() {
        ivBack = findViewById(R.id.ivBack)
        ivBack!!.setOnClickListener(this)
        ivLock = findViewById(R.id.ivLock)
        ivLock!!.setOnClickListener(this)
        btVoiceScan = findViewById(R.id.btVoiceScan)
        btVoiceScan!!.setOnClickListener(this)
        btnClearPlaylist = findViewById(R.id.btnClearPlaylist)
        btnClearPlaylist!!.setOnClickListener(this)
        btnGoToPlaylist = findViewById(R.id.btnGoToPlaylist)
        btnGoToPlaylist!!.setOnClickListener(this)

        // Without a recorded voice the scan button is disabled and greyed, so onVoiceScanClicked
        // cannot be reached from it.
        if (isVoiceRecorded!!) {
            btVoiceScan!!.setEnabled(true)
            btVoiceScan!!.setBackground(resources.getDrawable(R.drawable.extra_rounded_rectangle_blue_back))
            btVoiceScan!!.setTextColor(resources.getColor(R.color.color_white))
        } else {
            btVoiceScan!!.setEnabled(false)
            btVoiceScan!!.setBackground(resources.getDrawable(R.drawable.extra_rounded_rectangle_grey_back))
            btVoiceScan!!.setTextColor(resources.getColor(R.color.color_grey))
        }

        val rvJourneys = findViewById<RecyclerView>(R.id.rvJourneys)
        rvJourneys.layoutManager = LinearLayoutManager(this)

        // The sorting and flag resets below change the object the manager returns, so the changes
        // are not confined to this screen's copy.
        journeyModel = JourneyManager.JOURNEY_INSTANCE.mainJourneyModel

        // sortedWith returns new lists, so the title order reaches the model only through the
        // listItems and listJournies assignments below. Each creation also clears every explored
        // and selected flag.
        val sortedJournies = journeyModel?.listJournies?.sortedWith(compareBy({ it.title }))
        if (sortedJournies != null) {
            for (model in sortedJournies) {
                val listItems = model.listItems?.sortedWith(compareBy({ it.title }))
                // The explored flag is reset even for journeys whose listItems is null.
                model.isExplored = false
                if (listItems != null) {
                    for (itemModel in listItems) {
                        itemModel.selected = false
                    }
                    model.listItems = ArrayList(listItems)
                }
            }
            journeyModel?.listJournies = ArrayList(sortedJournies)
        }
        setAdapter()
    }

    private fun setAdapter() {
        journeyListAdapter = JourneyListAdapter(
            this,
            journeyModel,
            voiceScanJourneys!!,
            selectedJourneyListModel!!
        )
        val rvJourneys = findViewById<RecyclerView>(R.id.rvJourneys)
        rvJourneys.adapter = journeyListAdapter
        // The cast holds for RecyclerView's default animator; turning off change animations makes
        // notifyDataSetChanged rebind rows without the crossfade.
        val itemAnimator: SimpleItemAnimator = rvJourneys.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops both the shared PlayerManager task and the player started by a voice scan, if any.
        PlayerManager.PLAYER_MANAGER.stopTask()
        player?.stopPlayer()
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivBack -> onBackPressed()
            R.id.ivLock -> {
                Log.e(TAG, "Lock Clicked")
                var intentInAppPurchased = Intent(this, InAppPurchasedActivity::class.java)
                intentInAppPurchased.putExtra("isJourneyActivity", true)
                moveToNextScreen(intentInAppPurchased, false, true)
            }
            R.id.btVoiceScan -> {
                // A scan may start only while PlayerManager reports journeyIndex -1; any other
                // value just shows a toast.
                if (PlayerManager.PLAYER_MANAGER.journeyIndex == -1) {
                    // Set before the dialog opens, so Go To Playlist rebuilds from the flags even
                    // if the scan never finishes.
                    AppConstants.WITH_VOICE_SCAN = true
                    onVoiceScanClicked();
                } else {
                    Toast.makeText(this, R.string.on_voice_scan_click_error, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            R.id.btnClearPlaylist -> {
                // After a voice scan the playlist is the scan's ticked items, which
                // selectedJourneyListModel does not hold. Resetting the flag makes Go To Playlist
                // use selectedJourneyListModel as it stands.
                val scanned = AppConstants.WITH_VOICE_SCAN
                AppConstants.WITH_VOICE_SCAN = false
                val playList = selectedJourneyListModel
                if (scanned || (playList != null && playList.size > 0)) {
                    // Cleared only when something is selected or a scan ran; for example, after a
                    // scan the list may be empty while scanned is true, and the flags are still
                    // reset.
                    selectedJourneyListModel!!.clear()
                    val journies = journeyModel?.listJournies
                    // Only isSelectedAll and selected are reset; isExplored keeps the marks left
                    // by the last scan.
                    for (item in journies!!) {
                        item.isSelectedAll = false
                        val items = item.listItems
                        for (i in items!!) {
                            i.selected = false
                        }
                    }
                    journeyListAdapter!!.notifyDataSetChanged()
                    Toast.makeText(
                        this,
                        resources.getString(R.string.str_playlist_clear_successfully),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.str_playlist_already_empty),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            R.id.btnGoToPlaylist -> {
                if (AppConstants.WITH_VOICE_SCAN) {
                    // The list is emptied and rebuilt from the selected flags, so what the adapter
                    // had put into it is discarded on this path.
                    selectedJourneyListModel!!.clear()
                    // Keep only the journeys that have selected items, each with just those items
                    val filterJourneyList = ArrayList<JourneyModel>()
                    val journeys = journeyModel?.listJournies
                    for (item in journeys!!) {
                        var journeyExists = false
                        val itemModelList = ArrayList<JourneyModel.ItemModel>()
                        val originalItemsList = item.listItems
                        for (i in originalItemsList!!) {
                            if (i.selected) {
                                journeyExists = true
                                itemModelList.add(i)
                            }
                        }
                        if (journeyExists) {
                            // A copy with just the selected items, so the journey in journeyModel
                            // keeps all of its items.
                            filterJourneyList.add(JourneyModel(item.title, item.description, item.totalDuration, itemModelList, item.id))
                        }
                    }
                    // For example, journey A with items a1 ticked and a2 not, and journey B with
                    // nothing ticked, gives a list holding only a copy of A with [a1].
                    selectedJourneyListModel!!.addAll(filterJourneyList)
                    if (selectedJourneyListModel != null && selectedJourneyListModel!!.size > 0) {
                        redirectToJourneyPlayListActivity(selectedJourneyListModel!!)
                    } else {
                        CommonDialogPopup().alertPopup(
                            this,
                            resources.getString(R.string.str_please_select_some_jorneys_to_proceed)
                            , false, false, 3
                        )
                    }
                } else {
                    // Without a scan, the list is sent as it stands; an empty or null list shows
                    // the same alert as the scan path.
                    if (selectedJourneyListModel != null && selectedJourneyListModel!!.size > 0) {
                        redirectToJourneyPlayListActivity(selectedJourneyListModel!!)
                    } else {
                        CommonDialogPopup().alertPopup(
                            this,
                            resources.getString(R.string.str_please_select_some_jorneys_to_proceed)
                            , false, false, 3
                        )
                    }
                }
            }
        }
    }

    private fun redirectToJourneyPlayListActivity(selectedJourneyListModel: ArrayList<JourneyModel>) {
        var intentJourneyPlayList: Intent = Intent(
            this, JourneyPlayListActivity::class.java
        )
        // The whole ArrayList goes in one extra under AppConstants.PLAYLIST.
        intentJourneyPlayList.putExtra(AppConstants.PLAYLIST, selectedJourneyListModel);
        moveToNextScreen(intentJourneyPlayList, false, true)
    }

    override fun onBackPressed() {
        // Back always opens VoiceAnalysisActivity instead of simply finishing this screen.
        moveToNextScreen(
            Intent(this, VoiceAnalysisActivity::class.java),
            true,
            true
        )
    }

    private fun onVoiceScanClicked() {
        player = Player()
        player?.initPlayer(22, 450.0)
        val animationListener: Animation.AnimationListener =
            object : Animation.AnimationListener {

                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    player?.stopPlayer()
                    // If the dialog is no longer showing when the animation ends, the player is
                    // stopped but no selection is made.
                    if (scanLineDialog!!.isShowing) {
                        scanLineDialog!!.cancel()
                        scanLineDialog = null
                        // Every flag on every journey is reset first, so one scan's picks never
                        // mix with earlier selections.
                        voiceScanJourneys?.clear()
                        val journies = journeyModel?.listJournies!!
                        for (item in journies) {
                            item.isExplored = false
                            item.isSelectedAll = false
                            for (i in item.listItems!!) {
                                i.selected = false
                            }
                        }
                        // Pick three random journeys and select up to three random items in each
                        var i = 0
                        // Builds the indices 0 to n-1 and shuffles them; with five journeys, a
                        // shuffle of [3,0,4,1,2] picks journeys 3, 0 and 4.
                        val listPlaces = ArrayList<Int>()
                        for (itemModel in journeyModel?.listJournies!!) {
                            listPlaces.add(i)
                            i++
                        }
                        Collections.shuffle(listPlaces)
                        var journeyListPosition = 0;
                        // Reads listPlaces[0] to listPlaces[2], so the model needs at least three
                        // journeys or this throws IndexOutOfBoundsException.
                        for (itemPosition in 0..2) {
                            journeyListPosition = listPlaces[itemPosition]
                            var listItems = journeyModel?.listJournies!![journeyListPosition].listItems!!
                            // With three or more items, three are ticked at random; isSelectedAll
                            // is set only when exactly three exist, so a five-item journey gets
                            // three ticks and stays not-all-selected.
                            if(listItems.size>=3){
                                var subList = ArrayList<Int>()
                                var j = 0
                                for (subItemModels in journeyModel?.listJournies!![journeyListPosition].listItems!!) {
                                    subList.add(j)
                                    j++
                                }
                                Collections.shuffle(subList)
                                for (positions in 0..2) {
                                    var selectedItemsPositions = subList[positions]
                                    journeyModel?.listJournies!![journeyListPosition].listItems!![selectedItemsPositions].selected =
                                        true
                                }
                                if(journeyModel?.listJournies!![journeyListPosition].listItems!!.size ==3){
                                    journeyModel?.listJournies!![journeyListPosition].isSelectedAll = true
                                }
                            } else {
                                // With fewer than three items, every item is ticked and the
                                // journey counts as fully selected; an empty item list still gets
                                // isSelectedAll true.
                                var j = 0
                                for (subItemModel in journeyModel?.listJournies!![journeyListPosition].listItems!!) {
                                    journeyModel?.listJournies!![journeyListPosition].listItems!![j].selected =
                                        true
                                    j++
                                }
                                journeyModel?.listJournies!![journeyListPosition].isSelectedAll = true
                            }
                            journeyModel?.listJournies!![journeyListPosition].isExplored = true
                            // The shared voiceScanJourneys list gets the three picked journeys
                            // themselves, not copies.
                            voiceScanJourneys?.add(journeyModel?.listJournies!![journeyListPosition])
                        }
                        journeyListAdapter?.notifyDataSetChanged()
                        // journeyListPosition is left at the third pick, so the list scrolls to
                        // that journey.
                        findViewById<RecyclerView>(R.id.rvJourneys)?.scrollToPosition(journeyListPosition);
                    }

                }

                override fun onAnimationRepeat(animation: Animation?) {}
            }

        // The dialog runs the scan animation and reports to animationListener, whose
        // onAnimationEnd does the selection above.
        scanLineDialog = ScanLineDialog(
            this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
            animationListener
        )

        scanLineDialog?.show()
    }

}
