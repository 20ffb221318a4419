/*
 * Box overlap by strict edges, so boxes that only touch don't intersect, and an inclusive random
 * range.
 */
package unnamed;

import java.util.Random;

public class Util {
	private static Random random = new Random();

	/** Boxes are {left, top, right, bottom}. */
	public static boolean intersects(int[] a, int[] b) {
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}

	public static int randRange(int lo, int hi) {
		return lo + random.nextInt(hi - lo + 1);
	}
}
