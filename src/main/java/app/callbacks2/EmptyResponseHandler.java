/*
 * An ApiCallback subclass that adds nothing and keeps ApiCallback's own handling.
 */
package app.callbacks2;

import app.api.ApiCallback;

public final class EmptyResponseHandler extends ApiCallback {
}
