/*
 * Item record whose numbers come from ItemData tables. create sets kind 0 or 1, copies twelve
 * stats and a base cost from the table for that kind, and turns kind 1 into 2 when its label ends
 * with "Stone". Gems attach to four sockets, adding all fourteen stats to the holder, and
 * detaching subtracts the same values. addXp raises the level and stats[4], and unlocks socket 3
 * at level 10.
 */
package unnamed;

public class Gear {
	public int xp = 0, typeId = 0, baseCost = 0, instanced = 0;
	public int[] stats = new int[14];
	public boolean equipped = false;
	public int kind = 0, level = 1;
	public Gear[] sockets = { null, null, null, null };
	public boolean[] slotUnlocked = { false, false, false, false };

	/**
	 * getPrice indexes this array with ItemData.info[typeId][8], which must be 0 to 2.
	 */
	public static int[] thresholds = {
			48384,
			4259839,
			15879936
	};

	public String getLabel(int i) {
		if (kind == 0) {
			String label = ItemData.names[typeId][i];
			if (ItemData.info[typeId][3] == 0 && i == 1) {
				label = label + " T\u00e2\u0301n c\u00f4ng+" + stats[4];
				label = label + " Crit+" + stats[6];
			}
			return label;
		} else if (kind == 1 || kind == 2 || kind == 3) {
			return ItemData.descs[typeId][i];
		}
		return "";
	}

	public void refreshStats() {
		if (kind == 0) {
			for (int i = 0; i < 12; i++) {
				stats[i] = ItemData.baseStats[typeId][i];
			}
			baseCost = ItemData.info[typeId][0];
		} else {
			for (int i = 0; i < 12; i++) {
				stats[i] = ItemData.growStats[typeId][i];
			}
			baseCost = ItemData.growInfo[typeId][0];
			if (getLabel(0).endsWith("Stone"))
				kind = 2;
		}
	}

	public static Gear create(int kind, int typeId) {
		Gear gear = new Gear();
		// Any nonzero kind gives kind 1, which refreshStats may still turn into 2.
		gear.kind = (kind == 0) ? 0 : 1;
		gear.typeId = typeId;
		gear.refreshStats();
		gear.instanced = 1;
		return gear;
	}

	public void addXp(int amount) {
		// At level 10 or above, xp is discarded unless World.cheats is nonzero.
		if (level >= 10 && World.cheats == 0) {
			xp = 0;
			return;
		}

		xp += amount;

		// Each level needs level * 10 xp and one call gains at most one level; level 3 with 28 xp
		// gaining 5 reaches 33, keeps 3 and becomes level 4.
		if (xp >= level * 10) {
			xp -= level * 10;

			level++;
			Hud.prevAtk = stats[4];
			stats[4] += 5;
			Hud.atk = stats[4];

			Game.refresh();
			World.player.reset();
			// 12 << 10 is 12288, spawning the effect 48 pixels above the player.
			Actor crystal = Actor.spawn(World.player.getParam(16399), World.player.posX, World.player.posY - (12 << 10),
					false);
			crystal.setPhase(18);
			World.pause(20);
			Hud.pause(22);
		}

		if (level >= 10) {
			World.player.message(0, " Vu\u0309 khi\u0301 \u0111\u00e2\u0300y \u0111u\u0309\uff0cn\u00e2ng c\u00e2\u0301p kim c\u01b0\u01a1ng \u0111ang m\u01a1\u0309 c\u01b0\u0309a", (byte) 0);
			slotUnlocked[3] = true;
		}
	}

	public boolean attachGem(int slot, Gear gem) {
		if (!slotUnlocked[slot])
			return false;
		if (sockets[slot] != null)
			return false;

		// The socket holds a fresh Gear of kind 1 built from the gem's type, so the gem object
		// itself is not stored.
		sockets[slot] = create(1, gem.typeId);
		sockets[slot].refreshStats();

		for (int j = 0; j < 14; j++)
			stats[j] += sockets[slot].stats[j];
		return true;
	}

	public boolean detachGem(int slot) {
		if (!slotUnlocked[slot])
			return false;
		if (sockets[slot] == null)
			return false;

		for (int j = 0; j < 14; j++)
			stats[j] -= sockets[slot].stats[j];
		sockets[slot] = null;

		return true;
	}

	public int getPrice() {
		return thresholds[ItemData.info[typeId][8]];
	}
}
