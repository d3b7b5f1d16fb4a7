/*
 * Wraps one caller-supplied view as a single row with nothing to bind, since the view comes to the
 * adapter already built.
 */
package com.tools.app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TitleAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = SingleViewHolder(view)

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    class SingleViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
