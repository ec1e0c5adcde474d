/*
 * An ApiCallback that overrides nothing, so every response gets the inherited handling.
 */
package app.fragments;

import app.api.ApiCallback;

public final class EmptyResponseHandler extends ApiCallback {}
