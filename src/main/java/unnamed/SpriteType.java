package unnamed;

/**
 * The actor types: behaviour kind (the switch in Creature.update) and flags (1: can be hit; 8: a
 * live target) by type index, and the frame count of each animation set.
 */
public class SpriteType {
	// player, zone, spawner, reward, loot, chest, enemy, pickup, trigger, menu, timer, chase, falling
	// and swinging hazards, end, thrown weapon
	public static int[] kinds = { 0, 3, 9, 8, 7, 107, 213, 300, 204, 109, 108, 211, 126, 121, 1000, 4 };
	public static int[] flags = { 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] anims = { 8, 8, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 8, 6, 6, 6, 6, 6, 6, 6, 6 };
}
