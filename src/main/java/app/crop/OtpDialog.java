/*
 * Bottom sheet for entering a six-digit one-time code. onCreate starts a 90-second countdown shown
 * as mm:ss, and when it runs out the resend button turns active and the timer text is hidden.
 * Verify forwards the trimmed code to the listener only when it is exactly six characters long;
 * otherwise it shows a toast. Resend hands this sheet to the listener.
 */
package app.crop;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.config.FocusElevationListener;
import app.callbacks3.OtpDialogListener;

import kotlin.jvm.internal.Intrinsics;

public class OtpDialog extends BottomSheetDialog {
    public Context context;
    public OtpDialogListener listener;

    public TextInputEditText etOtp;
    public TextView tvTimer, tvResendOTP;
    /**
     * Created and started in onCreate and cancelled in onStop, so onStop must not run before
     * onCreate has set it.
     */
    public CountDownTimer timer;

    public OtpDialog(Context context, OtpDialogListener listener) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_otp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        TextView tvSendOtp = findViewById(R.id.tvSendOtp);
        tvTimer = findViewById(R.id.tvTimer);
        tvResendOTP = findViewById(R.id.tvResendOTP);
        etOtp = findViewById(R.id.etOtp);

        if (etOtp != null) {
            Intrinsics.checkNotNullParameter(etOtp, "focusOnEdittext");
            // The focus listener gets the same field it is attached to.
            etOtp.setOnFocusChangeListener(new FocusElevationListener(etOtp));
        }

        // 90,000 ms in total, with a tick every 1,000 ms.
        timer = new CountDownTimer(90000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The "00" pattern pads to two digits, so 5 prints as "05".
                NumberFormat f = new DecimalFormat("00");
                // For example, with 75,400 ms left, min = 1 and sec = 75 % 60 = 15, so the display
                // shows "01:15 | ".
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                tvTimer.setText(f.format(min) + ":" + f.format(sec) + " | ");
            }

            public void onFinish() {
                // The final text is written here so the display ends at 00:00 even if the last
                // tick still showed a second.
                tvTimer.setText("00:00 | ");
                // Resend is enabled only here; the layout starts the button disabled and grey.
                tvResendOTP.setEnabled(true);
                tvResendOTP.setTextColor(ContextCompat.getColor(context,
                        R.color.colorPrimary));
                tvTimer.setVisibility(View.GONE);
            }
        }.start();

        if (tvSendOtp != null) {
            tvSendOtp.setOnClickListener(this::onVerifyClick);
        }

        tvResendOTP.setOnClickListener(view -> {
            listener.onResend(this);
        });

    }


    // A dismissed sheet is not shown again (a resend makes a new one), so its countdown ends here.
    @Override
    protected void onStop() {
        super.onStop();
        timer.cancel();
    }

    public void onVerifyClick(View view) {

        // Only the trimmed length is checked: "123456" is sent, while "12345" or "1234567" gets
        // the toast.
        if (etOtp.getText().toString().trim().length() == 6) {
            listener.onResult(this, etOtp.getText().toString().trim());
        } else {
            String message = context.getString(R.string.enter_otp_to_proceed);
            Intrinsics.checkNotNullParameter(message, "message");
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
