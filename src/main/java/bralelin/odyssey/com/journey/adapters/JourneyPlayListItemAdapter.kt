/*
 * Shows a list of journey items in RecyclerView rows, each inflated from the play-list sub-item
 * layout. Binding fills each row with the item's title and formatted duration. The list is read
 * directly from selectedItemModel, so it must be non-null before the view asks for a count.
 */
package bralelin.odyssey.com.journey.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

class JourneyPlayListItemAdapter(private var context: Context, var selectedItemModel: ArrayList<JourneyModel.ItemModel>?) : RecyclerView.Adapter<JourneyPlayListItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.journey_play_list_sub_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return selectedItemModel!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvTitle!!.text = selectedItemModel?.get(position)!!.title

        // Each item's duration must be non-null. It is passed to Utils.formatDuration to get the
        // time text.
        holder.tvTime!!.text = Utils.formatDuration(selectedItemModel?.get(position)!!.duration!!)
    }

    /**
     * Looks up both text views once per row, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView? = itemView.findViewById(R.id.tvTitle)
        var tvTime: TextView? = itemView.findViewById(R.id.tvTime)
    }
}
