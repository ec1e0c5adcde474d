/*
 * Shows coupons in rv_coupon rows with title, description and code, and sends an apply tap back to
 * the caller. Each row's apply view gets a CouponClickListener built with this adapter and the
 * bound model. That listener calls the CategoryListener with the coupon code and the
 * PromoCodeDialog held here. The Context passed to the constructor is not stored, so nothing here
 * depends on it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import app.crop.PromoCodeDialog;
import app.callbacks3.CategoryListener;
import app.chat.model.CouponModel;

import java.util.ArrayList;

public final class CouponAdapter extends RecyclerView.Adapter {
  /**
   * The adapter itself never uses this; CouponClickListener reads it and passes it as the third
   * argument of onItemSelected.
   */
  public final PromoCodeDialog bsPromocode;
  public final ArrayList<CouponModel> coupons;
  /**
   * Called only from CouponClickListener; the adapter never invokes it directly.
   */
  public final CategoryListener selectedDataInterface;

  /**
   * The context argument is ignored.
   */
  public CouponAdapter(Context context, ArrayList<CouponModel> couponModelArrayList, CategoryListener selectedDataInterface, PromoCodeDialog bsPromocode) {
    this.coupons = couponModelArrayList;
    this.selectedDataInterface = selectedDataInterface;
    this.bsPromocode = bsPromocode;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_coupon, viewGroup, false);
    return new CouponViewHolder(listItem);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object obj = this.coupons.get(position);
    CouponModel model = (CouponModel) obj;
    ((CouponViewHolder) holder).title.setText(model.getTitle());
    ((CouponViewHolder) holder).description.setText(model.getDescription());
    ((CouponViewHolder) holder).couponCode.setText(model.getCouponCode());
    ((CouponViewHolder) holder).applyButton.setOnClickListener(new CouponClickListener(this, model));
  }

  @Override
  public int getItemCount() {
    return this.coupons.size();
  }

  public static final class CouponViewHolder extends RecyclerView.ViewHolder {
    public final TextView applyButton;
    public final TextView couponCode;
    public final TextView description;
    public final TextView title;

    public CouponViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.tvTitle);
      this.title = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvDescription);
      this.description = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvCouponCode);
      this.couponCode = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvApplyPromocode);
      this.applyButton = (TextView) findViewById;
    }
  }
}
