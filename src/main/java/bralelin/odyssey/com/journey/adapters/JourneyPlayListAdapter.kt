/*
 * Lists the selected journeys, one row per JourneyModel, each showing the title above a nested
 * vertical list of that journey's items. Each bind gives the row's nested RecyclerView a new
 * JourneyPlayListItemAdapter over the journey's listItems. Layout, animation and divider setup for
 * the nested list happens once per view holder.
 */
package bralelin.odyssey.com.journey.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import bralelin.odyssey.com.R
import bralelin.odyssey.com.journey.model.JourneyModel

class JourneyPlayListAdapter(
    private var context: Context,
    var selectedJourneyListModel: ArrayList<JourneyModel>?
) :
    RecyclerView.Adapter<JourneyPlayListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): JourneyPlayListAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.journey_play_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        // The list must be set before the RecyclerView lays out; a null list throws here.
        return selectedJourneyListModel!!.size
    }

    override fun onBindViewHolder(holder: JourneyPlayListAdapter.ViewHolder, position: Int) {
        holder.tvTitle!!.text = selectedJourneyListModel?.get(position)!!.title!!
        // A new adapter on each bind makes a recycled row show the items of the journey now bound
        // to it.
        val playListItemAdapter = JourneyPlayListItemAdapter(context, selectedJourneyListModel!![position].listItems)
        holder.rvJourneysItem!!.adapter = playListItemAdapter
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvTitle: TextView? = null
        var rvJourneysItem: RecyclerView? = null

        init {
            tvTitle = itemView.findViewById(R.id.tvTitle)
            rvJourneysItem = itemView.findViewById(R.id.rvJourneysItem)
            rvJourneysItem!!.layoutManager = LinearLayoutManager(context)
            (rvJourneysItem!!.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // Add Divider
            val dividerItemDecoration = DividerItemDecoration(rvJourneysItem!!.context,
                DividerItemDecoration.VERTICAL)
            // The divider is added in init so that recycled rows do not stack extra dividers, as
            // they would if it were added in onBindViewHolder.
            rvJourneysItem!!.addItemDecoration(dividerItemDecoration)
        }
    }

}
