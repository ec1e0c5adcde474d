/*
 * Animation interpolator giving a damped oscillation around 1. Input 0 maps to 0, and a smaller
 * decay makes the swing die out sooner.
 */
package app.config;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator
{
	public final double decay;
	public final double frequency;

	public ElasticInterpolator(final double decay, final double frequency)
	{
		this.decay     = decay;
		this.frequency = frequency;
	}

	// Damped oscillation: 1 - e^(-t / decay) * cos(frequency * t)
	@Override
	public final float getInterpolation(final float input)
	{
		return Double.valueOf(
		-1 * Math.pow(Math.E, -input / decay) * Math.cos(frequency * input) + 1).floatValue();
	}
}
