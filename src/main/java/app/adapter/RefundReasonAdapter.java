/*
 * Lists refund reasons by title in rv_refund_reason rows. Tapping a row passes this adapter and
 * the tapped reason to a RefundReasonClickListener. The chat id and consultation id are held on
 * the adapter, which every click listener receives.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Builders;
import com.torrolix.drpetsapp.R;
import app.chat.model.RefundReason;

import java.util.ArrayList;

public final class RefundReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * Must not be null: getItemCount and onBindViewHolder use it without a check.
	 */
	public final ArrayList<RefundReason> refundReasonModelArrayList;
	public final String chatId;
	public final String consultationId;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RefundReasonViewHolder viewHolder = (RefundReasonViewHolder) holder;
		RefundReason reason = this.refundReasonModelArrayList.get(position);
		viewHolder.titleView.setText(reason.getTitle());
		// A new listener per bind ties a recycled row to the reason it now shows.
		viewHolder.layout.setOnClickListener(new RefundReasonClickListener(this, reason));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = Builders.inflate(parent, "parent", R.layout.rv_refund_reason, parent, false);
		return new RefundReasonViewHolder(view);
	}

	/**
	 * All four values are stored as given, with no null checks.
	 */
	public RefundReasonAdapter(Context context, ArrayList<RefundReason> refundReasonModelArrayList, String chatId,
			String consultationId) {
		super();
		this.context = context;
		this.refundReasonModelArrayList = refundReasonModelArrayList;
		this.chatId = chatId;
		this.consultationId = consultationId;
	}

	@Override
	public int getItemCount() {
		return this.refundReasonModelArrayList.size();
	}

	/**
	 * Holds the clickable row layout and its title view, found once when the row is created.
	 */
	public static final class RefundReasonViewHolder extends RecyclerView.ViewHolder {
		public final RelativeLayout layout;
		public final TextView titleView;

		public RefundReasonViewHolder(View itemView) {
			super(itemView);
			layout = (RelativeLayout) itemView.findViewById(R.id.rlRefundReason);
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
		}
	}
}
