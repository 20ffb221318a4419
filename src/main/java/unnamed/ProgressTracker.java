/*
 * Counts progress toward four goals, each paying out when its counter reaches an exact target: 470
 * map ticks give 20 of item (1, 51), 22 rooms give 10000 gold, 40 distinct stones give 12000 gold
 * and 10 distinct weapons give 15000 gold. The string arrays hold the matching titles, labels and
 * descriptions. reset clears every counter and flag, so each goal can be earned again afterwards.
 */
package unnamed;

public class ProgressTracker {
	public static int exploreTicks = 0, roomCount = 0;
	public static boolean[] stoneCollected = new boolean[40];

	public static int stoneCount = 0, weaponCount = 0;
	public static boolean[] weaponCollected = new boolean[10];
	
	public static String[] missionNames = {
		"Ba\u0309n \u0111\u00f4\u0300 th\u0103m do\u0300",
		"Kha\u0301m pha\u0301 ca\u0301c pho\u0300ng ch\u01b0\u0301a bi\u0301 m\u00e2\u0323t",
		"B\u00f4\u0323 s\u01b0a t\u00e2\u0323p \u0111a\u0301 quy\u0301",
		"Ty\u0309 l\u00ea\u0323 thu vu\u0309 khi\u0301"
	};

	public static String[] statLabels = {
		"\u0110a\u0303 th\u0103m do\u0300\uff1a",
		"\u0110a\u0303 m\u01a1\u0309 c\u01b0\u0309a cho quy\u0309 d\u01b0\u0309 va\u0300 kha\u0301m pha\u0301 ca\u0301c pho\u0300ng\uff1a",
		"Stone thu th\u00e2\u0323p\uff1a",
		"Vu\u0309 khi\u0301 thu th\u00e2\u0323p\uff1a"
	};
	
	public static String[] missionDescriptions = {
		"Kha\u0301m pha\u0301 t\u00e2\u0301t ca\u0309 ba\u0309n \u0111\u00f4\u0300 ba\u0323n se\u0303 nh\u00e2\u0323n 20 l\u00e2\u0300n cu\u00f4\u0323n",
		"Kha\u0301m pha\u0301 t\u00e2\u0301t ca\u0309 ca\u0301c pho\u0300ng \u0111\u00ea\u0309 nh\u00e2\u0323n 10.000 \u0111\u00f4\u0300ng va\u0300ng",
		"Thu th\u00e2\u0323p t\u00e2\u0301t ca\u0309 \u0111a\u0301 quy\u0301 se\u0303 nh\u00e2\u0323n \u0111\u01b0\u01a1\u0323c 12.000 \u0111\u00f4\u0300ng va\u0300ng",
		"Thu th\u00e2\u0323p t\u00e2\u0301t ca\u0309 vu\u0309 khi\u0301 nh\u00e2\u0323n se\u0303 \u0111\u01b0\u01a1\u0323c 15.000 \u0111\u00f4\u0300ng va\u0300ng"
	};

	public static void reset() {
		exploreTicks = 0;
		roomCount = 0;
		stoneCount = 0;
		weaponCount = 0;
		for (int i = 0; i < 40; i++)
			stoneCollected[i] = false;
		for (int i = 0; i < 10; i++)
			weaponCollected[i] = false;
	}

	public static void tickMap() {
		exploreTicks++;
		// The equality test pays out only on the 470th call; later calls keep counting without
		// paying again.
		if (exploreTicks == 470) {
			Game.addItem(1, 51, 20);
			World.player.message(0, "Xem ba\u0309n \u0111\u00f4\u0300 \u0111\u00ea\u0309 hoa\u0300n tha\u0300nh nhi\u00ea\u0323m vu\u0323", (byte) 0);
		}
	}

	public static void tickRooms() {
		roomCount++;
		// Rooms are counted per call without a flag, so the same room counted twice advances the
		// total.
		if (roomCount == 22) {
			World.player.gold += 10000;
			World.player.message(0, "\u0110a\u0303 kha\u0301m pha\u0301 ca\u0301c pho\u0300ng ch\u01b0\u0301a bi\u0301 m\u00e2\u0323t", (byte) 0);
		}
	}

	public static void collectStone(int i) {
		// Repeated indices are ignored, so only distinct stones count, and i must be 0 to 39.
		if (!stoneCollected[i]) {
			stoneCollected[i] = true;
			stoneCount++;
			if (stoneCount == 40) {
				World.player.gold += 12000;
				World.player.message(0, "Thu th\u00e2\u0323p t\u00e2\u0301t ca\u0309 ca\u0301c \u0111a\u0301 quy\u0301", (byte) 0);
			}
		}
	}

	public static void collectWeapon(int i) {
		// Same as collectStone, for indices 0 to 9.
		if (!weaponCollected[i]) {
			weaponCollected[i] = true;
			weaponCount++;
			if (weaponCount == 10) {
				World.player.gold += 15000;
				World.player.message(0, "Thu th\u00e2\u0323p t\u00e2\u0301t ca\u0309 ca\u0301c vu\u0309 khi\u0301", (byte) 0);
			}
		}
	}
}
