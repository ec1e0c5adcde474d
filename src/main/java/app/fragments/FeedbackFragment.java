/*
 * Shows the complaint and feedback form: the layout is inflated in onCreateView, and onViewCreated
 * binds the message input and the send view and attaches a FeedbackClickListener to the send view.
 * The host activity, stored in onCreate, is later used by FeedbackResponseListener to go back once
 * feedback is accepted.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

public final class FeedbackFragment extends Fragment {
    public TextInputEditText messageInput;
    public TextView sendQueryView;
    public DashboardActivity activity;

    /**
     * Static accessor FeedbackResponseListener uses to anchor its snackbar on the message input.
     */
    public static final TextInputEditText getMessageInput(FeedbackFragment fragment) {
        return fragment.messageInput;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cast to DashboardActivity; a different host makes this cast throw
        // ClassCastException.
        this.activity = (DashboardActivity) this.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflater1 = inflater.inflate(R.layout.fragment_complaint_n_feedback, container, false);
        return inflater1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.etMessage);
        this.messageInput = (TextInputEditText) findViewById;
        View findViewById1 = view.findViewById(R.id.tvSendQuery);
        this.sendQueryView = (TextView) findViewById1;
        // The listener gets the fragment itself so it can read the bound views when clicked.
        sendQueryView.setOnClickListener(new FeedbackClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
