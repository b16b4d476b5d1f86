/*
 * Shows one expandable row per journey in mainJourneyModel.listJournies and drives playback
 * through the shared PlayerManager.PLAYER_MANAGER singleton. Each row nests a JourneyItemsAdapter
 * for its items, toggles an expanded state, and keeps the shared selectedJourneyListModel in step
 * with its select-all toggle. The Start/Stop button calls startStopOdyssey, which gathers the
 * selected items, starts, stops or switches the player, and opens a full-screen wave dialog. As
 * the player's callback, the adapter redraws the playing row and the dialog on every tick and
 * closes the dialog when playback stops. PLAYER_MANAGER.journeyIndex is the shared state every
 * bind reads: -1 is treated as nothing playing, any other value as the index of the playing row.
 */
package bralelin.odyssey.com.journey.adapters

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.alex.siriwaveview.SiriWaveView

import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.callback.PlayerManagerCallBack
import bralelin.odyssey.com.journey.manager.PlayerManager
import bralelin.odyssey.com.journey.model.JourneyModel
import bralelin.odyssey.com.journey.model.MainJourneyModel

/**
 * The constructor lists are held by reference, so changes made here to selectedJourneyListModel
 * are visible to whoever passed it in.
 */
class JourneyListAdapter(private var context: Context, var mainJourneyModel: MainJourneyModel?, var voiceScanJourneys: ArrayList<JourneyModel>, var selectedJourneyListModel: ArrayList<JourneyModel>) : RecyclerView.Adapter<JourneyListAdapter.ViewHolder>(), PlayerManagerCallBack {
    /**
     * Rebuilt on each startStopOdyssey call with only the items whose selected flag is set, then
     * handed to PlayerManager.startManager.
     */
    var listOfItems: ArrayList<JourneyModel.ItemModel>? = ArrayList()
    /**
     * Sum of the duration values of the items in listOfItems, reset to 0 before each rebuild.
     */
    var totalDuration: Long = 0
    /**
     * Holds the last dialog built by showWaveDialog; it stays set after dismissal, which is why
     * onTickCalled also checks isShowing.
     */
    var dialog: Dialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.journey_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Requires mainJourneyModel and its listJournies to be non-null whenever the list asks for
        // a count; either null throws here.
        return mainJourneyModel?.listJournies!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mainJourneyModel?.listJournies!![position]

        // A fresh nested adapter is built on every bind and receives this adapter, the row index
        // and the shared selection list.
        val journeyItemsAdapter = JourneyItemsAdapter(context, mainJourneyModel?.listJournies!![position], this, position, selectedJourneyListModel)
        holder.rvJourneySounds!!.adapter = journeyItemsAdapter

        // isExplored is flipped by the Explore button and picks the expanded or collapsed layout
        // on each bind.
        val isExplored = model.isExplored!!
        if (isExplored) {
            showData(holder, position)
        } else {
            hideData(holder, position)
        }
        // The label names the action the next tap performs: with everything selected it offers
        // "none", otherwise "select all".
        holder.cbSelectAll!!.isChecked = model.isSelectedAll!!
        holder.tvSelectAll!!.text = context.getString(if (model.isSelectedAll!!) R.string.str_none else R.string.str_select_all)
        holder.tvHeading!!.text = model.title
        if (model.description != null && model.description!!.isNotEmpty()) {
            holder.tvContent!!.visibility = View.VISIBLE
            holder.tvContent!!.text = model.description
        } else {
            holder.tvContent!!.visibility = View.GONE
        }

        // The plain background is set before the match loop because holders are recycled; without
        // this reset a stroke from an earlier row would remain.
        holder.llTopView!!.background = context.getDrawable(R.drawable.rounded_rectangle_blue_back)
        // A row is highlighted when its id matches any entry in voiceScanJourneys.
        loop@ for (journey in voiceScanJourneys) {
            if (model.id == journey.id) {
                holder.llTopView!!.background = context.getDrawable(R.drawable.rounded_rectangle_blue_back_with_stroke)
                break@loop
            }
        }

        // Flips the model flag and rebinds only this row, so the rebind applies showData or
        // hideData.
        holder.btExplore!!.setOnClickListener {
            model.isExplored = !mainJourneyModel?.listJournies!![position].isExplored!!
            notifyItemChanged(position)
        }

        holder.llSelectAll!!.setOnClickListener {
            // Selection cannot change on the row that is playing; a toast is shown instead.
            if (PlayerManager.PLAYER_MANAGER.journeyIndex == position) {
                Toast.makeText(context, context.getString(R.string.on_going_journey_error), Toast.LENGTH_SHORT).show()
            } else {
                selectAllOrNoneFunction(holder, position)
            }
        }

        // Only the playing row shows progress; its max is totalDuration divided by 1000, so 90000
        // gives 90. Other rows get 0/0 so a recycled bar loses stale progress.
        if (PlayerManager.PLAYER_MANAGER.journeyIndex == position) {
            holder.pbJourneyProgress!!.max = (PlayerManager.PLAYER_MANAGER.totalDuration / 1000).toInt()
            holder.pbJourneyProgress!!.progress = PlayerManager.PLAYER_MANAGER.totalProgress

        } else {
            holder.pbJourneyProgress!!.max = 0
            holder.pbJourneyProgress!!.progress = 0
        }

        // Only the playing row reads "stop"; when nothing plays or another row plays, the label
        // reads "start".
        if (PlayerManager.PLAYER_MANAGER.journeyIndex == -1) {
            holder.btStartOdyssey!!.text = context.getString(R.string.start_odyssey)
        } else if (PlayerManager.PLAYER_MANAGER.journeyIndex == position) {
            holder.btStartOdyssey!!.text = context.getString(R.string.stop_odyssey)
        } else if (PlayerManager.PLAYER_MANAGER.journeyIndex != position) {
            holder.btStartOdyssey!!.text = context.getString(R.string.start_odyssey)
        }

        holder.btStartOdyssey!!.setOnClickListener {
            startStopOdyssey(position)
            Log.e("Start stop---------->", PlayerManager.PLAYER_MANAGER.totalProgress.toString())
        }
    }

    private fun showData(holder: ViewHolder, position: Int) {
        holder.btExplore!!.text = context.resources.getText(R.string.collapse)
        holder.llJourneySounds!!.visibility = View.VISIBLE
    }

    private fun hideData(holder: ViewHolder, position: Int) {
        holder.btExplore!!.text = context.resources.getText(R.string.expand)
        holder.llJourneySounds!!.visibility = View.GONE
    }

    /**
     * Flips the row's isSelectedAll, copies the new flag to every item, then syncs
     * selectedJourneyListModel by id. A selected row's existing copy is replaced with a fresh one,
     * a deselected row's copy is removed, and when no entry matches, a fresh copy is appended. It
     * also clears the global WITH_VOICE_SCAN flag.
     */
    private fun selectAllOrNoneFunction(holder: ViewHolder, pos: Int) {
        AppConstants.WITH_VOICE_SCAN = false
        var exist = false
        mainJourneyModel?.listJournies!![pos].isSelectedAll =
                !mainJourneyModel?.listJournies!![pos].isSelectedAll!!

        // Every item in the row gets the same selected value as the new isSelectedAll.
        mainJourneyModel?.listJournies!![pos].listItems!!.forEach {
                it.selected = mainJourneyModel?.listJournies!![pos].isSelectedAll!! }

        // The non-empty and empty branches differ only in that the empty one skips the search for
        // an existing entry.
        if (selectedJourneyListModel.size > 0) {
            Log.e("model not empty select all --->", "${mainJourneyModel?.listJournies!!.size}")
            // Each removal is followed by a break, so the loop never goes on over the list after a
            // structural change. The replace path uses an index set, which changes no structure.
            for (selectedJourney in selectedJourneyListModel) {
                if (selectedJourney.id == mainJourneyModel?.listJournies!![pos].id) {
                    Log.e("Journey id exist select all --->", "${selectedJourney.id}")
                    if (mainJourneyModel?.listJournies!![pos].isSelectedAll!!) {
                        Log.e("select all --->", "${selectedJourney.id}")
                        // Finds the first journey whose id equals this row's id and copies it.
                        // Items are rebuilt from id, title, listFrequencies and duration only, so
                        // the copy does not share ItemModel instances with the adapter's data.
                        for (journey in mainJourneyModel?.listJournies!!) {
                            if (journey.id == mainJourneyModel?.listJournies!![pos].id) {
                                val itemModels = ArrayList<JourneyModel.ItemModel>()
                                for (item in journey.listItems!!) {
                                    itemModels.add(JourneyModel.ItemModel(
                                            item.id,
                                            item.title,
                                            item.listFrequencies,
                                            item.duration
                                    ))
                                }
                                val journeyModel = JourneyModel(
                                        journey.title,
                                        journey.description,
                                        journey.totalDuration,
                                        itemModels,
                                        journey.id
                                )
                                // indexOf relies on JourneyModel equality to find the slot of the
                                // matched entry, and the fresh copy overwrites it in place.
                                selectedJourneyListModel[selectedJourneyListModel.indexOf(selectedJourney)] =
                                        journeyModel
                                break
                            }
                        }
                        exist = true
                    } else {
                        Log.e("unselect all --->", "${selectedJourney.id}")
                        selectedJourneyListModel.remove(selectedJourney)
                        exist = true
                        break
                    }
                }
            }
            // No entry with this row's id was found, so a fresh copy is appended to the end of the
            // list.
            if (!exist) {
                Log.e("Journey id not exist select all --->", "${mainJourneyModel?.listJournies!![pos].id}")
                mainJourneyModel?.listJournies!!.find { it.id == mainJourneyModel?.listJournies!![pos].id }?.let { journey ->
                    val itemModels = ArrayList<JourneyModel.ItemModel>()
                    for (item in journey.listItems!!) {
                        itemModels.add(JourneyModel.ItemModel(
                                item.id,
                                item.title,
                                item.listFrequencies,
                                item.duration
                        ))
                    }
                    val journeyModel = JourneyModel(
                            journey.title,
                            journey.description,
                            journey.totalDuration,
                            itemModels,
                            journey.id
                    )
                    selectedJourneyListModel.add(journeyModel)
                }
            }
        } else {
            // With the list empty there is nothing to replace or remove, so the row's copy is
            // added directly.
            Log.e("model empty select all --->", "${mainJourneyModel?.listJournies!!.size}")
            for (journey in mainJourneyModel?.listJournies!!) {
                if (journey.id == mainJourneyModel?.listJournies!![pos].id) {
                    val itemModels = ArrayList<JourneyModel.ItemModel>()
                    for (item in journey.listItems!!) {
                        itemModels.add(JourneyModel.ItemModel(
                                item.id,
                                item.title,
                                item.listFrequencies,
                                item.duration
                        ))
                    }
                    val journeyModel = JourneyModel(
                            journey.title,
                            journey.description,
                            journey.totalDuration,
                            itemModels,
                            journey.id
                    )
                    selectedJourneyListModel.add(journeyModel)
                    break
                }
            }
        }

        // The label is set at once, although the notifyItemChanged that follows rebinds the row
        // from the model anyway.
        if (mainJourneyModel?.listJournies!![pos].isSelectedAll == true) {
            holder.tvSelectAll!!.text = context.resources.getString(R.string.str_none)
        } else {
            holder.tvSelectAll!!.text = context.resources.getString(R.string.str_select_all)
        }

        notifyItemChanged(pos)
    }

    /**
     * Called by PlayerManager on each tick. It rebinds the playing row so its progress bar moves,
     * and refreshes the dialog only while it is visible. The dialog's bar uses the same seconds
     * scale as the row. The time labels show itemProgress and totalDuration formatted by
     * Utils.formatDuration.
     */
    override fun onTickCalled() {
        notifyItemChanged(PlayerManager.PLAYER_MANAGER.journeyIndex)
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.findViewById<ProgressBar>(R.id.progress)!!.max = (PlayerManager.PLAYER_MANAGER.totalDuration / 1000).toInt()
                dialog!!.findViewById<ProgressBar>(R.id.progress)!!.progress = PlayerManager.PLAYER_MANAGER.totalProgress
                dialog!!.findViewById<TextView>(R.id.tvProgressTime).text = Utils.formatDuration(PlayerManager.PLAYER_MANAGER.itemProgress.toLong())
                dialog!!.findViewById<TextView>(R.id.tvTotalTime).text = Utils.formatDuration(PlayerManager.PLAYER_MANAGER.totalDuration)
            }
        }
    }

    /**
     * Playback ended, so the wave dialog is closed; the row labels refresh on the next bind.
     */
    override fun onStopPlayer() {
        Log.e("onStopPlayer------->", "${PlayerManager.PLAYER_MANAGER.journeyIndex}")
        stopWaveDialog()
    }

    /**
     * Sums the durations of the row's selected items: two selected items with durations 30000 and
     * 60000 give totalDuration 90000. With nothing playing it starts this row and opens the
     * dialog. On the playing row it stops. On another row it stops the current task, then starts
     * this row. With no items selected, nothing starts or stops and a toast is shown.
     */
    fun startStopOdyssey(position: Int) {
        listOfItems = ArrayList()
        totalDuration = 0
        // Requires every selected item to have a non-null duration; the !! turns a null into an
        // exception.
        for (item in mainJourneyModel?.listJournies!![position].listItems!!) {
            if (item.selected) {
                listOfItems?.add(item)
                totalDuration += item.duration!!
            }
        }
        if (!listOfItems.isNullOrEmpty()) {
            if (PlayerManager.PLAYER_MANAGER.journeyIndex == -1) {
                PlayerManager.PLAYER_MANAGER.startManager(
                        context,
                        position,
                        mainJourneyModel?.listJournies!![position],
                        listOfItems,
                        totalDuration,
                        this
                )
                showWaveDialog(position)
            } else if (PlayerManager.PLAYER_MANAGER.journeyIndex == position) {
                // A tap on the playing row only stops playback, and no new dialog is opened.
                PlayerManager.PLAYER_MANAGER.stopTask()
            } else if (PlayerManager.PLAYER_MANAGER.journeyIndex != position) {
                // The running journey is stopped before the new one starts, so only one journey
                // plays at a time.
                PlayerManager.PLAYER_MANAGER.stopTask()
                PlayerManager.PLAYER_MANAGER.startManager(
                        context,
                        position,
                        mainJourneyModel?.listJournies!![position],
                        listOfItems,
                        totalDuration,
                        this
                )
                showWaveDialog(position)
            }
        } else {
            Toast.makeText(context, context.getText(R.string.play_validation), Toast.LENGTH_SHORT).show()
        }
        // Every row is rebound because the start/stop label and progress of all rows depend on
        // journeyIndex.
        notifyDataSetChanged()
    }

    /**
     * Dismissing an already dismissed dialog is allowed by the Dialog class, so the only guard
     * needed is the null check.
     */
    fun stopWaveDialog() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    // Wave dialog
    fun showWaveDialog(pos: Int) {
        // Each call builds a new dialog and overwrites the reference. Any failure while building
        // it is printed and swallowed, so playback goes on without the dialog.
        try {
            dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
            dialog!!.window!!.attributes.windowAnimations = R.style.Widget_AppCompat_PopupWindow
            dialog!!.setContentView(R.layout.wave_dialog)

            val rv = dialog!!.findViewById<FrameLayout>(R.id.rv)
            val waveView = dialog!!.findViewById<SiriWaveView>(R.id.waveView)
            val ivLeftArrow = dialog!!.findViewById<ImageView>(R.id.ivLeftArrow)
            val ivRightArrow = dialog!!.findViewById<ImageView>(R.id.ivRightArrow)
            val btnStopOdyssey = dialog!!.findViewById<Button>(R.id.btnStopOdyssey)
            dialog!!.window!!.attributes.dimAmount = 0.6f
            dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Back presses and outside taps are disabled, so the dialog closes only through rv,
            // the stop button, or stopWaveDialog.
            dialog!!.setCancelable(false)
            dialog!!.setCanceledOnTouchOutside(false)
            ivLeftArrow.setColorFilter(ContextCompat.getColor(context, R.color.color_black))
            ivRightArrow.setColorFilter(ContextCompat.getColor(context, R.color.color_black))
            waveView.startAnimation()
            // Tapping the overlay stops the animation, closes the dialog and calls
            // startStopOdyssey for the same row. While that row is still playing, the call stops
            // it.
            rv.setOnClickListener {
                waveView.stopAnimation()
                dialog!!.dismiss()
                startStopOdyssey(pos)
            }
            btnStopOdyssey.setOnClickListener {
                // The stop button reuses the overlay's click handler so both exits behave the
                // same.
                rv.performClick()
            }
            dialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Inner class so init can reach the adapter's context. Each view is looked up once when the
     * holder is created and reused on every rebind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btExplore: Button? = itemView.findViewById(R.id.btExplore)
        var llJourneySounds: LinearLayout? = itemView.findViewById(R.id.llJourneySounds)
        var llTopView: LinearLayout? = itemView.findViewById(R.id.llTopView)
        var llSelectAll: LinearLayout? = itemView.findViewById(R.id.llSelectAll)
        var tvHeading: TextView? = itemView.findViewById(R.id.tvHeading)
        var tvContent: TextView? = itemView.findViewById(R.id.tvContent)
        var tvSelectAll: TextView? = itemView.findViewById(R.id.tvSelectAll)
        var cbSelectAll: CheckBox? = itemView.findViewById(R.id.cbSelectAll)
        var pbJourneyProgress: ProgressBar? = itemView.findViewById(R.id.pbJourneyProgress)
        var btStartOdyssey: Button? = itemView.findViewById(R.id.btStartOdyssey)
        var rvJourneySounds: RecyclerView? = itemView.findViewById(R.id.rvJourneySounds)

        init {
            // The cast assumes the nested list keeps its default animator, which is a
            // SimpleItemAnimator. Turning off change animations makes updated items redraw in
            // place, with no cross-fade.
            rvJourneySounds!!.layoutManager = LinearLayoutManager(context)
            (rvJourneySounds!!.itemAnimator as SimpleItemAnimator) .supportsChangeAnimations = false
        }
    }
}
