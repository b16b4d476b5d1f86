/*
 * Shows the sound items of one journey as rows with a checkbox, title and time, colouring each row
 * from the shared PlayerManager playback state. Tapping a row toggles the item's selection, but
 * only when this journey is not the one PlayerManager is playing. A toggle merges the item into
 * selectedJourneyListModel or removes it from there. That list is grouped into per-journey
 * JourneyModel copies, is passed in and is changed in place, so its owner sees every change. After
 * each toggle the journey's isSelectedAll flag is updated and the parent JourneyListAdapter
 * redraws everything, which is how the tapped row gets its new checkbox and colour.
 */
package bralelin.odyssey.com.journey.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.AppConstants
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.manager.PlayerManager
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * journeyPosition is compared with PlayerManager.journeyIndex to tell whether this journey is the
 * one being played.
 */
class JourneyItemsAdapter(
    private var context: Context,
    var journeyModel: JourneyModel,
    var journeyListAdapter: JourneyListAdapter,
    var journeyPosition: Int,
    var selectedJourneyListModel: ArrayList<JourneyModel>
) :
    RecyclerView.Adapter<JourneyItemsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JourneyItemsAdapter.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.journey_sound_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return journeyModel.listItems!!.size
    }

    override fun onBindViewHolder(holder: JourneyItemsAdapter.ViewHolder, position: Int) {
        val itemObj = journeyModel.listItems!![position]
        holder.tvTitle!!.text = itemObj.title
        holder.tvTime!!.apply {
            // Only the item currently playing in the playing journey shows remaining time. For
            // example, a duration of 300 with itemProgress 120 is formatted from 180. Every other
            // row shows its full duration.
            if (PlayerManager.PLAYER_MANAGER.journeyIndex == journeyPosition) {
                if (itemObj.id == PlayerManager.PLAYER_MANAGER.getJourneyItemId()) {
                    text = Utils.formatDuration(itemObj.duration!! - PlayerManager.PLAYER_MANAGER.itemProgress)
                }
                else {
                    text = Utils.formatDuration(itemObj.duration!!)
                }
            }
            else {
                text = Utils.formatDuration(itemObj.duration!!)
            }
        }

        holder.cbSelect!!.isChecked = itemObj.selected
        // Colours are chosen in priority order. Items already played in the playing journey are
        // blue, and the current item is dark blue. Otherwise a selected item is black and an
        // unselected one is grey.
        if (PlayerManager.PLAYER_MANAGER.journeyIndex == journeyPosition &&
            PlayerManager.PLAYER_MANAGER.listOfItemsPlayed!!.contains(itemObj.id)) {
            holder.tvTitle!!.setTextColor(context.resources.getColor(R.color.color_blue))
            holder.tvTime!!.setTextColor(context.resources.getColor(R.color.color_blue))
        } else if (PlayerManager.PLAYER_MANAGER.journeyIndex == journeyPosition &&
            PlayerManager.PLAYER_MANAGER.getJourneyItemId() == itemObj.id) {
            holder.tvTitle!!.setTextColor(context.resources.getColor(R.color.color_dark_blue))
            holder.tvTime!!.setTextColor(context.resources.getColor(R.color.color_dark_blue))
        } else {
            if (itemObj.selected) {
                holder.tvTitle!!.setTextColor(context.resources.getColor(R.color.color_black))
                holder.tvTime!!.setTextColor(context.resources.getColor(R.color.color_black))
            } else {
                holder.tvTitle!!.setTextColor(context.resources.getColor(R.color.color_grey))
                holder.tvTime!!.setTextColor(context.resources.getColor(R.color.color_grey))
            }
        }

        // Neither state helper touches the holder. The checkbox and colours change only through
        // the rebind caused by journeyListAdapter.notifyDataSetChanged().
        holder.llInnerItem!!.setOnClickListener {
            if (PlayerManager.PLAYER_MANAGER.journeyIndex != journeyPosition) {
                // Any manual toggle clears the global WITH_VOICE_SCAN flag.
                AppConstants.WITH_VOICE_SCAN = false
                itemObj.selected = !itemObj.selected

                if (!itemObj.selected) {
                    // Setting UnSelected State
                    setUnSelectedState(holder, itemObj)
                } else {
                    // Setting Selected State
                    setSelectedState(holder, itemObj)
                }
            }
        }
    }

    /**
     * Adds itemObj to this journey's entry in selectedJourneyListModel and creates the entry if
     * there is none. Entries are matched by journey id and items by item id, so an item already
     * present is replaced rather than duplicated.
     */
    private fun setSelectedState(
        holder: JourneyItemsAdapter.ViewHolder,
        itemObj: JourneyModel.ItemModel
    ) {
        val itemList = ArrayList<JourneyModel.ItemModel>()

        var isJourneyExist = false
        var isItemExist: Boolean
        if (selectedJourneyListModel.size > 0) {
            Log.e("Model Not empty --->", selectedJourneyListModel.size.toString())
            for (model in selectedJourneyListModel) {
                if (model.id == journeyModel.id) {
                    Log.e("Journey id exist --->", model.id.toString())
                    isJourneyExist = true
                    isItemExist = false
                    for (modelItem in model.listItems!!) {
                        if (modelItem.id == itemObj.id) {
                            Log.e("Item id exist --->", modelItem.id.toString())
                            isItemExist = true
                            // Replaces the entry at the same index so the item keeps its place in
                            // the selection order.
                            model.listItems!![model.listItems!!.indexOf(modelItem)] = itemObj
                            break
                        }
                    }
                    if (!isItemExist) {
                        Log.e("Item id not exist --->", itemObj.id.toString())
                        model.listItems!!.add(itemObj)
                        break
                    }
                }
            }

            // The new entry copies the journey's title, description, total duration and id, but
            // its listItems holds only the selected item. Entries are therefore partial copies,
            // not the journeyModel shown here.
            if (!isJourneyExist) {
                Log.e("Journey id not exist --->", journeyModel.id.toString())
                itemList.add(itemObj)
                val model = JourneyModel(
                    journeyModel.title,
                    journeyModel.description,
                    journeyModel.totalDuration,
                    itemList, journeyModel.id
                )
                selectedJourneyListModel.add(model)
            }
        } else {
            Log.e("Model Empty --->", journeyModel.id.toString())
            itemList.add(itemObj)
            val model = JourneyModel(
                journeyModel.title,
                journeyModel.description,
                journeyModel.totalDuration,
                itemList, journeyModel.id
            )
            selectedJourneyListModel.add(model)
        }

        // isSelectedAll is true only if every item is selected, and it is also true when listItems
        // is empty.
        var isAllSelected = true
        for (item in journeyModel.listItems!!) {
            if (!item.selected) {
                isAllSelected = false
            }
        }
        journeyModel.isSelectedAll = isAllSelected

        journeyListAdapter.notifyDataSetChanged()
    }

    /**
     * Removes itemObj, matched by id, from this journey's entry and drops the whole entry once it
     * has no items left. If no entry matches, nothing in the list changes.
     */
    private fun setUnSelectedState(
        holder: JourneyItemsAdapter.ViewHolder,
        itemObj: JourneyModel.ItemModel
    ) {
        for (model in selectedJourneyListModel) {
            if (model.id == journeyModel.id) {
                Log.e("Journey id matched --->", journeyModel.id.toString())
                for (modelItem in model.listItems!!) {
                    if (modelItem.id == itemObj.id) {
                        Log.e("Item id exist --->", modelItem.id.toString())
                        model.listItems!!.removeAt(model.listItems!!.indexOf(modelItem))
                        // Stops the for-each right after removeAt, because continuing to iterate a
                        // list just changed would throw ConcurrentModificationException.
                        break
                    }
                }

                if (model.listItems!!.size > 0) {
                } else {
                    Log.e("Journey items empty --->", model.listItems!!.size.toString())
                    selectedJourneyListModel.remove(model)
                }
                // Stops the outer loop as well, for the same reason, since
                // selectedJourneyListModel may have just lost an element.
                break
            }
        }
        // Unselecting any item means the journey cannot be fully selected, so no scan is needed.
        journeyModel.isSelectedAll = false
        journeyListAdapter.notifyDataSetChanged()
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets their values.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var llInnerItem: LinearLayout? = null
        var cbSelect: CheckBox? = null
        var tvTitle: TextView? = null
        var tvTime: TextView? = null

        init {
            llInnerItem = itemView.findViewById(R.id.llInnerItem)
            cbSelect = itemView.findViewById(R.id.cbSelect)
            tvTitle = itemView.findViewById(R.id.tvTitle)
            tvTime = itemView.findViewById(R.id.tvTime)
        }
    }
}
