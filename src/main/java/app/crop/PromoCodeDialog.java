/*
 * Bottom sheet for choosing or typing a promo code. onCreate shows the coupon list through a
 * CouponAdapter when there are coupons, and a "no coupon" label when there are none. The apply
 * button reads the trimmed text and passes it with this sheet to listener.onItemSelected, unless
 * the text is blank or reads "null". The sheet does not close itself.
 */
package app.crop;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.adapter.CouponAdapter;
import app.config.FocusElevationListener;
import app.callbacks3.CategoryListener;
import app.chat.model.CouponModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class PromoCodeDialog extends BottomSheetDialog {
    public Context context;
    /**
     * Must not be null, since onCreate calls size() on it.
     */
    public ArrayList<CouponModel> coupons;
    public TextInputEditText etPromoCode;
    public CategoryListener listener;
    public TextView tvNoCouponCode, tvApplyPromocode;

    public PromoCodeDialog(Context context, ArrayList<CouponModel> coupons,
                           CategoryListener listener) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.listener = listener;
        this.coupons = coupons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_promocode);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        tvNoCouponCode = findViewById(R.id.tvNoCouponCode);
        tvApplyPromocode = findViewById(R.id.tvApplyPromocode);
        etPromoCode = findViewById(R.id.etPromocode);

        TextInputEditText focusOnEdittext = etPromoCode;
        // The null check throws if bottom_promocode has no etPromocode field.
        Intrinsics.checkNotNullParameter(focusOnEdittext, "focusOnEdittext");
        focusOnEdittext.setOnFocusChangeListener((new FocusElevationListener(focusOnEdittext)));

        tvApplyPromocode.setOnClickListener(this::onApplyClick);

        // An empty list shows only the "no coupon" label and never sets an adapter on
        // rvCouponCode.
        if (coupons.size() > 0) {
            tvNoCouponCode.setVisibility(View.GONE);
            RecyclerView recyclerView = findViewById(R.id.rvCouponCode);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets the listener and this sheet, so picking a coupon from the list goes
            // to the same listener as the apply button.
            RecyclerView.Adapter adapter = new CouponAdapter(context, coupons, listener, this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tvNoCouponCode.setVisibility(View.VISIBLE);
        }
    }

    public void onApplyClick(View view) {
        String coupon = etPromoCode.getText().toString().trim();
        boolean emptyCoupon = false;
        // TextUtils.isEmpty already catches empty text, so the next two checks repeat it. Only the
        // case-insensitive "null" check adds a case: typing "NULL" or "Null" sends nothing. For
        // example, " save10 " is sent as "save10", and "   " trims to "" and sends nothing.
        if ((TextUtils.isEmpty(coupon) || coupon == null)
                || (StringsKt.equals(coupon, "", true))) {
            emptyCoupon = true;
        } else if (coupon.length() == 0) {
            emptyCoupon = true;
        } else if (StringsKt.equals(coupon, "null", true)) {
            emptyCoupon = true;
        }

        if (!emptyCoupon) {
            // The first argument is always an empty string, and the sheet is passed so the
            // listener receives it along with the code.
            listener.onItemSelected("", coupon, PromoCodeDialog.this);
        }
    }
}
