package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.BaseCallback;

import com.torrolix.drpetsapp.R;

/**
 * View holder for the change doctor item
 */
public final class ChangeDoctorViewHolder extends RecyclerView.ViewHolder {

	/**
	 * [TextView] view
	 */
	public final TextView changeDocText;

	/**
	 * [BaseCallback] chat adapter interface
	 */
	public final BaseCallback adapterInterface;

	/**.
	 * initialize view instance
	 */
	public ChangeDoctorViewHolder(View view, Context context, BaseCallback chatAdapterInterface) {
		super(view);

		// Kept so ChangeDoctorClickListener can reach the chat screen. It is cast to
		// ChatActivityCallback there, so that type must be passed.
		this.adapterInterface = chatAdapterInterface;
		View findViewById = view.findViewById(R.id.tvChangeDoc);
		this.changeDocText = (TextView) findViewById;
	}
}
