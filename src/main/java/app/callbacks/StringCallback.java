/*
 * Single-string callback, which TokenCompleteListener calls with a token or with null.
 */
package app.callbacks;

public interface StringCallback
{
	void onValue(String value);
}
