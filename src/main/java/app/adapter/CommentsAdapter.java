/*
 * Binds a list of comment records into rows built from the rv_comments layout. Each row shows a
 * title, a problem, the comment text, a reformatted date and a star rating. The adapter keeps the
 * caller's list reference, so the caller must notify the adapter after changing that list.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Builders;
import com.torrolix.drpetsapp.R;
import app.chat.model.CommentModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The caller's own list, not a copy; getItemCount reads its size, so it must not be null.
	 */
	public final ArrayList<CommentModel> comments;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only ever creates CommentViewHolder instances.
		CommentViewHolder viewHolder = (CommentViewHolder) holder;
		CommentModel comment = this.comments.get(position);
		viewHolder.titleView.setText(comment.getTitle());
		viewHolder.problemView.setText(comment.getProblem());
		viewHolder.commentsView.setText(comment.getComments());
		TextView dateView = viewHolder.dateView;
		String date = comment.getDate();
		// The stored date is parsed with this pattern and shown as day, short English month name
		// and year; if parsing fails, including on a null date, the exception is caught and the
		// raw text is shown instead.
		SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

		try {
			Date parsedDate = currentFormat.parse(date);
			date = (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(parsedDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after both outcomes of the parse, so the view always gets either the reformatted or
		// the original text.
		dateView.setText(date);

		try {
			// The rating arrives as text. If it cannot be parsed, the bar is emptied, so a
			// recycled holder shows no rating from another comment.
			viewHolder.ratingBar.setRating(Float.parseFloat(comment.getRating()));
		} catch (Exception e) {
			e.printStackTrace();
			viewHolder.ratingBar.setRating(0);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = Builders.inflate(parent, "parent", R.layout.rv_comments, parent, false);
		return new CommentViewHolder(view);
	}

	public CommentsAdapter(Context context, ArrayList<CommentModel> commentsModel) {
		super();
		this.comments = commentsModel;
	}

	@Override
	public int getItemCount() {
		return this.comments.size();
	}

	/**
	 * Looks up the five row views once per inflated row, so binding only sets their content.
	 */
	public static final class CommentViewHolder extends RecyclerView.ViewHolder {
		public final TextView titleView;
		public final TextView problemView;
		public final RatingBar ratingBar;
		public final TextView commentsView;
		public final TextView dateView;

		public CommentViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			problemView = (TextView) itemView.findViewById(R.id.tvProblem);
			ratingBar = (RatingBar) itemView.findViewById(R.id.rb);
			commentsView = (TextView) itemView.findViewById(R.id.tvComments);
			dateView = (TextView) itemView.findViewById(R.id.tvDate);
		}
	}
}
