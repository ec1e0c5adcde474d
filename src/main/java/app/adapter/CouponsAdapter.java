/*
 * Binds a list of coupons into rv_coupons rows showing a title, an optional image, a "valid till"
 * date line, a description and the coupon code. Images load through Glide when the context is
 * present. Tapping the code is handled by a CouponCopyClickListener built from this adapter and
 * the row's holder. A null context skips the image handling and leaves the date line empty.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import app.chat.model.CouponModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	/**
	 * Caller's list held by reference; getItemCount calls size on it directly, so it must not be
	 * null.
	 */
	public final ArrayList<CouponModel> coupons;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CouponViewHolder viewHolder = (CouponViewHolder) holder;
		CouponModel coupon = this.coupons.get(position);
		viewHolder.titleView.setText(coupon.getTitle());
		// Without a context, Glide cannot be started, so the image view keeps whatever visibility
		// it last had.
		if (this.context != null) {
			String image = coupon.getImage();
			// An image counts as present only when it is non-empty and is not the text "null" in
			// any letter case, so "NULL" also hides the image.
			boolean hasImage = !TextUtils.isEmpty(image) && image != null && !StringsKt.equals(image, "", true)
					&& image.length() != 0 && !StringsKt.equals(image, "null", true);

			if (hasImage) {
				// Visibility is set on both branches, so a recycled row never keeps the previous
				// coupon's image state.
				viewHolder.imageView.setVisibility(View.VISIBLE);
				// The launcher icon shows while the image loads.
				Glide.with(this.context).load(coupon.getImage()).placeholder(R.mipmap.ic_launcher_round).into(viewHolder.imageView);
			} else {
				viewHolder.imageView.setVisibility(View.GONE);
			}
		}

		TextView validDateView = viewHolder.validDateView;
		Context context = this.context;
		String validText = null;
		if (context != null) {
			Object[] formatArgs = new Object[1];
			String date = coupon.getDate();
			// Same conversion as the comments list: the stored date becomes day, short month and
			// year, and an unparseable or null date is passed on unchanged.
			SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

			try {
				Date parsedDate = currentFormat.parse(date);
				date = (new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)).format(parsedDate);
			} catch (Exception e) {
				e.printStackTrace();
			}

			formatArgs[0] = date;
			// The converted date fills the single format argument of the valid_till string.
			validText = context.getString(R.string.valid_till, formatArgs);
		}

		// When the context is null, validText is still null here, which clears the view.
		validDateView.setText(validText);
		viewHolder.descriptionView.setText(coupon.getDescription());
		viewHolder.couponCodeView.setText(coupon.getCouponCode());
		// A fresh listener is set on each bind, so a recycled row copies the code of the coupon
		// now shown in it.
		viewHolder.couponCodeView.setOnClickListener(new CouponCopyClickListener(this, viewHolder));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = Builders.inflate(parent, "parent", R.layout.rv_coupons, parent, false);
		return new CouponViewHolder(view);
	}

	public CouponsAdapter(Context context, ArrayList<CouponModel> couponModelArrayList) {
		super();
		this.context = context;
		this.coupons = couponModelArrayList;
	}

	@Override
	public int getItemCount() {
		return this.coupons.size();
	}

	public static final class CouponViewHolder extends RecyclerView.ViewHolder {
		public final ImageView imageView;
		public final TextView titleView;
		public final TextView descriptionView;
		public final TextView validDateView;
		public final TextView couponCodeView;

		public CouponViewHolder(View itemView) {
			super(itemView);
			imageView = (ImageView) itemView.findViewById(R.id.ivCoupon);
			titleView = (TextView) itemView.findViewById(R.id.tvTitle);
			descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
			validDateView = (TextView) itemView.findViewById(R.id.tvValidDate);
			couponCodeView = (TextView) itemView.findViewById(R.id.tvCouponCode);
		}
	}
}
