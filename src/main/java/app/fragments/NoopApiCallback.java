/*
 * An ApiCallback that adds nothing to the behaviour it inherits.
 */
package app.fragments;

import app.api.ApiCallback;

public final class NoopApiCallback extends ApiCallback {
}
