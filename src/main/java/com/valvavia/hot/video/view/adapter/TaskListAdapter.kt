/*
 * Shows wallet tasks in a RecyclerView, one row per entry in tasks, with a title, coin number,
 * icon and action button. An unfinished task gets its own button label and a TaskClickListener for
 * its position. A finished task reads "Finished" and has no click listener. listener holds a
 * TaskActionListener that the host assigns; it starts as null.
 */
package com.valvavia.hot.video.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.model.WalletTaskModel
import com.valvavia.video.download.R
import java.util.ArrayList

class TaskListAdapter(val tasks: ArrayList<WalletTaskModel?>,
                      private val activity: Activity) : RecyclerView.Adapter<TaskListAdapter.TaskViewHolder>() {


    var listener: TaskActionListener? = null

    interface TaskActionListener {
        fun onTypeSelected(actionType: String)
    }

    inner class TaskViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.name)
        val coinNum: TextView = view.findViewById(R.id.coin_num)
        val icon: ImageView = view.findViewById(R.id.icon)
        val button: Button = view.findViewById(R.id.button)
    }

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Each bind sets the label, click listener and visibility in both branches, because recycled
     * holders keep whatever an earlier row left on them.
     */
    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // Every entry must be non-null when bound; a null task throws on the !!.
        holder.title.text = tasks[position]!!.title
        holder.coinNum.text = "" + tasks[position]!!.number
        if (tasks[position]!!.isNotFinished) {
            holder.button.text = tasks[position]!!.button

            holder.button.setOnClickListener(TaskClickListener(this, position))
        } else {
            holder.button.text = "Finished"
            holder.button.setOnClickListener(null)
        }
        // Rows with this one actionType hide both the coin count and the icon; every other type
        // shows them.
        if (tasks[position]!!.actionType == "f222d") {
            holder.coinNum.visibility = View.GONE
            holder.icon.visibility = View.GONE
        } else {
            holder.coinNum.visibility = View.VISIBLE
            holder.icon.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // attachToRoot is false, so RecyclerView adds the row itself while parent still supplies
        // the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_task, parent, false)
        return TaskViewHolder(view)
    }

}
