package unnamed;

/**
 * The camera: its top-left corner in world pixels. It follows the player, kept inside rect while
 * active.
 */
public class Viewport {
	public static boolean active;
	public static short[] rect = new short[4];
	public static int x, y;

	/** Jumps to the player at once, or else scrolls there 16 pixels a tick, then ends World's camera mode 2. */
	public static void apply(boolean jump) {
		int tx = (World.player.posX >> 8) - 120, ty = (World.player.posY >> 8) - World.GROUND;
		if (active) {
			tx = Math.max(rect[0], Math.min(tx, rect[2] - 240));
			ty = Math.max(rect[1], Math.min(ty, rect[3] - 320));
		}
		int step = jump ? 1 << 20 : 16;
		x += Math.max(-step, Math.min(step, tx - x));
		y += Math.max(-step, Math.min(step, ty - y));
		if (x == tx && y == ty && World.cameraMode == 2)
			World.cameraMode = 0;
	}
}
