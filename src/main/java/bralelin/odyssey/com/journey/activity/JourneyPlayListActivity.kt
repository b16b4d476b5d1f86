/*
 * Shows the journeys passed in through the intent and plays all of their items as one session
 * through the shared player manager. Startup reads the list first and then builds the views and
 * the adapter. The start button flattens every journey's items, adds up their durations and starts
 * the manager only when it reports no journey running. While playback runs, a full-screen wave
 * dialog is shown, the manager's onTickCalled callback refreshes its progress, and onStopPlayer
 * closes it. The dialog field is shared by all of these paths.
 */
package bralelin.odyssey.com.journey.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alex.siriwaveview.SiriWaveView
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.adapters.JourneyPlayListAdapter
import bralelin.odyssey.com.journey.callback.MultipleJourneyPlayerManagerCallBack
import bralelin.odyssey.com.journey.manager.MultipleJorneyPlayerManager.Companion.MULTIPLE_JOURNEY_PLAYER_MANAGER
import bralelin.odyssey.com.journey.model.JourneyModel

class JourneyPlayListActivity : AppCompatActivity(), MultipleJourneyPlayerManagerCallBack,
    View.OnClickListener {

    var rvJourneysList: RecyclerView? = null
    var selectedJourneyListModel: ArrayList<JourneyModel>? = ArrayList<JourneyModel>()
    var ivBack: ImageView? = null
    var btnStartOdyssey: Button? = null
    var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_journey_play_list)
        // getData must run before initViews, because setAdapter dereferences
        // selectedJourneyListModel with !!.
        getData()
        initViews()
    }

    private fun getData() {
        // Replaces the empty initial list with the list from the intent, cast without a type
        // check.
        selectedJourneyListModel = intent.getSerializableExtra(AppConstants.PLAYLIST) as ArrayList<JourneyModel>
    }

    private fun initViews() {
        ivBack = findViewById(R.id.ivBack)
        ivBack!!.setOnClickListener(this)
        btnStartOdyssey = findViewById(R.id.btnStartOdyssey)
        btnStartOdyssey!!.setOnClickListener(this)
        rvJourneysList = findViewById(R.id.rvJourneysList)
        rvJourneysList!!.layoutManager = LinearLayoutManager(this)
        setAdapter()
    }

    private fun setAdapter() {
        var journeyPlayListAdapter = JourneyPlayListAdapter(this, selectedJourneyListModel!!)
        rvJourneysList!!.adapter = journeyPlayListAdapter
        (rvJourneysList!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ivBack -> {
                onBackPressed()
            }

            R.id.btnStartOdyssey -> {
                startStopOdyssey()
            }
        }
    }


    /**
     * Only starts playback. Example: two journeys with items of 30000 and 45000 ms give
     * listOfItems of size 2 and totalDuration 75000.
     */
    fun startStopOdyssey() {
        var listOfItems = ArrayList<JourneyModel.ItemModel>()
        var totalDuration = 0L
        for (journeyModel in selectedJourneyListModel!!) {
            for (itemModel in journeyModel.listItems!!) {
                listOfItems.add(itemModel)
                totalDuration += itemModel.duration!!
            }
        }
        // Nothing starts if there are no items or if journeyIndex is not -1, so repeated taps
        // during playback are ignored.
        if (!listOfItems.isEmpty() && MULTIPLE_JOURNEY_PLAYER_MANAGER.journeyIndex == -1) {
            MULTIPLE_JOURNEY_PLAYER_MANAGER.startManager(this, selectedJourneyListModel!!, listOfItems, totalDuration, this)
            btnStartOdyssey!!.setText(resources.getText(R.string.stop_odyssey))
            showWaveDialog()
        }
    }

    /**
     * The dialog reference stays set after dismiss, which is why onTickCalled also checks
     * isShowing.
     */
    fun stopWaveDialog() {
        if (dialog != null) {
            btnStartOdyssey!!.setText(resources.getText(R.string.start_odyssey))
            dialog!!.dismiss()
        }
    }

    fun showWaveDialog() {
        try {
            // The translucent, title-less theme lets the dialog cover the screen while the
            // activity stays visible behind a 0.6 dim.
            dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
            dialog!!.window!!.attributes.windowAnimations = R.style.Widget_AppCompat_PopupWindow
            dialog!!.setContentView(R.layout.wave_dialog)

            val rvMain = dialog!!.findViewById<FrameLayout>(R.id.rv)
            val waveView = dialog!!.findViewById<SiriWaveView>(R.id.waveView)

            val ivLeftArrow = dialog!!.findViewById<ImageView>(R.id.ivLeftArrow)
            val ivRightArrow = dialog!!.findViewById<ImageView>(R.id.ivRightArrow)

            val btnStopOdyssey = dialog!!.findViewById<Button>(R.id.btnStopOdyssey)

            dialog!!.window!!.attributes.dimAmount = 0.6f
            dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Back presses and outside touches are ignored, so playback ends only through the
            // overlay, the stop button or the manager.
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)

            ivLeftArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_black))
            ivRightArrow.setColorFilter(ContextCompat.getColor(this, R.color.color_black))

            waveView.startAnimation();

            // Tapping the overlay stops playback and closes the dialog
            rvMain.setOnClickListener(View.OnClickListener {
                MULTIPLE_JOURNEY_PLAYER_MANAGER.stopTask()
                waveView.stopAnimation()
                dialog!!.dismiss()
            })

            // The stop button reuses the overlay's click handler, so both run the same stop
            // sequence.
            btnStopOdyssey.setOnClickListener(View.OnClickListener {
                rvMain.performClick()
            })

            dialog!!.show()
        } catch (e: Exception) {
            // Failures while building or showing the dialog are only printed. By then the manager
            // has started and the button already reads stop.
            e.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onTickCalled() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                val progress = dialog!!.findViewById<ProgressBar>(R.id.progress)
                // The bar's maximum is the total duration in whole seconds: 75000 ms gives 75.
                // totalProgress is set against that scale.
                progress.max = (MULTIPLE_JOURNEY_PLAYER_MANAGER.totalDuration / 1000).toInt()
                progress.progress = MULTIPLE_JOURNEY_PLAYER_MANAGER.totalProgress

                val tvProgressTime = dialog!!.findViewById<TextView>(R.id.tvProgressTime)
                // The left label shows itemProgress and the right label the whole session's
                // duration, both formatted by Utils.formatDuration.
                tvProgressTime.text = Utils.formatDuration(MULTIPLE_JOURNEY_PLAYER_MANAGER.itemProgress.toLong())

                val tvTotalTime = dialog!!.findViewById<TextView>(R.id.tvTotalTime)
                tvTotalTime.text = Utils.formatDuration(MULTIPLE_JOURNEY_PLAYER_MANAGER.totalDuration)
            }
        }
    }

    override fun onStopPlayer() {
        // The manager calls this when playback stops. It logs the current journeyIndex and then
        // restores the button and closes the dialog.
        Log.e("onStopPlayer------->", "" + MULTIPLE_JOURNEY_PLAYER_MANAGER.journeyIndex)
        stopWaveDialog()
    }

}
