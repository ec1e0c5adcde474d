/*
 * Forwards an apply tap to the adapter's CategoryListener with an empty string first, the coupon's
 * code second and the adapter's PromoCodeDialog third.
 */
package app.adapter;

import android.view.View;

import app.chat.model.CouponModel;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponAdapter adapter;
    public final CouponModel model;

    public CouponClickListener(CouponAdapter adapter, CouponModel model) {
      super();
      this.adapter = adapter;
      this.model = model;
    }

    @Override
    public final void onClick(View view) {
      this.adapter.selectedDataInterface.onItemSelected("", this.model.getCouponCode(), this.adapter.bsPromocode);
    }
  }
