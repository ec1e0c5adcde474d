package app.config;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import app.callbacks.StringCallback;

public final class TokenCompleteListener implements OnCompleteListener<InstanceIdResult>
{
	public final StringCallback callback;

	public TokenCompleteListener(final StringCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public final void onComplete(final Task<InstanceIdResult> task)
	{
		try
		{
			if(!task.isSuccessful())
			{
				final String message = "getInstanceId failed " + task.getException();
				callback.onValue(null);
				return;
			}

			// Get new Instance ID token
			final InstanceIdResult result = task.getResult();
			if(result != null)
			{
				final String tok = result.getToken();
			}

			final InstanceIdResult result1 = task.getResult();
			// Passes the token, or null if there is no result. A failed task has passed null above.
			callback.onValue(result1 != null ? result1.getToken() : null);
		}
		catch(final Exception unused){}
	}
}
