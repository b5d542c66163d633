package unnamed;

import java.util.Random;

public class RandomUtil
{
	
	final static Random random = new Random();
	
	/**
	 * Performs next modulus operation.
	 * 
	 * @param maxValue
	 *            Maximum number.
	 * @return Random modulus, possibly negative.
	 */
	public static final int nextMod(final int maxValue)
	{
		// The result keeps the sign of nextInt, so it lies in (-maxValue, maxValue). A maxValue of
		// 0 throws ArithmeticException.
		return random.nextInt() % maxValue;
	}
	
	/**
	 * Performs next range operation.
	 * 
	 * @param maxValue
	 *            Maximum value.
	 * @param minValue
	 *            Minimum value.
	 * @return Random of range.
	 */
	public static final int nextRange(final int maxValue, final int minValue)
	{
		// With max 10 and min 4, r lies in -5..5. A positive r gives 5..9, and otherwise the
		// result is -9..-4.
		int r = random.nextInt() % (maxValue - minValue);
		
		if (r > 0)
		{
			return minValue + r;
		}
		else
		{
			return -minValue + r;
		}
	}
	
	/**
	 * Performs absolute random operation.
	 * 
	 * @param maxValue
	 *            maximum value.
	 * @return Random absolute.
	 */
	public static final int nextAbs(final int maxValue)
	{
		// With 1 the answer is 0 without drawing. Otherwise the result is 0..maxValue-1.
		if (maxValue == 1)
		{
			return 0;
		}
		else
		{
			return Math.abs(random.nextInt() % maxValue);
		}
	}
	
}
