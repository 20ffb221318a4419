package unnamed;

/**
 * The keys as masks: 1 up, 2 down, 4 left, 8 right, 8192 back, 16384 confirm. A press counts in the
 * tick after it went down, until a creature consumes it.
 */
public class Input {
	private static int down, hit, pressed;

	public static synchronized void key(int mask, boolean isDown) {
		if (isDown) {
			down |= mask;
			hit |= mask;
		} else {
			down &= ~mask;
		}
	}

	static synchronized void poll() {
		pressed = hit;
		hit = 0;
	}

	public static boolean pressed(int mask) {
		return (pressed & mask) != 0;
	}

	public static boolean held(int mask) {
		return (down & mask) != 0;
	}

	public static void consume() {
		pressed = 0;
	}
}
