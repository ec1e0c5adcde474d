/*
 * Shows a list of ConsultationWork entries as rows with a trimmed title and an optional subtitle.
 * Each holder is created from the rv_title_subtitle layout, and binding reads the model at the
 * row's position.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ConsultationWork
import com.torrolix.drpetsapp.R
import java.util.ArrayList

class TitleSubtitleAdapter(
    context: Context?,
    private val titleSubTitleModel: ArrayList<ConsultationWork>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return titleSubTitleModel.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val titleSubtitleHolder = holder as TitleSubtitleHolder
        val model = titleSubTitleModel[position]
        // title must be non-null at bind time. It is trimmed before display.
        titleSubtitleHolder.titleView.text = model.title!!.trim()
        val subtitle = model.subtitle
        // The subtitle counts as absent when it is null, empty or the text "null" in any letter
        // case, so "NULL" hides the view. A single space is not empty, so it is shown, trimmed to
        // an empty string.
        if (TextUtils.isEmpty(subtitle) || subtitle == null || subtitle.equals("", ignoreCase = true) || subtitle.isEmpty() || subtitle.equals(
                "null",
                ignoreCase = true
            )
        ) {
            // Visibility is set in both branches, so a recycled holder never keeps the previous
            // row's subtitle state.
            titleSubtitleHolder.subtitleView.visibility = View.GONE
        } else {
            titleSubtitleHolder.subtitleView.visibility = View.VISIBLE
            titleSubtitleHolder.subtitleView.text = model.subtitle!!.trim()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_title_subtitle, parent, false)
        return TitleSubtitleHolder(view)
    }

    class TitleSubtitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
    }
}
