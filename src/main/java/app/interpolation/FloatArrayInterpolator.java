/*
 * Maps an input in 0..1 onto evenly spaced samples by linear interpolation, clamping out-of-range
 * inputs to 0 or 1. It needs at least two samples.
 */
package app.interpolation;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator
{
	public final float[] values;
	public final float step;
	
	public FloatArrayInterpolator(float[] values)
	{
		this.values = values;
		step = 1.0f / (values.length - 1);
	}
	
	@Override
    public final float getInterpolation(float input)
	{
        if (input >= 1.0f) {
            return 1.0f;
		} else if (input <= 0f) {
            return 0f;
		}
		// Index of the sample segment that contains the input
		final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
		final float quantized = position * step;
		final float diff = input - quantized;
		final float weight = diff / step;
		return (values[position + 1] - values[position]) * weight + values[position];
	}
}
