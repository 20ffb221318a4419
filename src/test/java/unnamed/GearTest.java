/*
 * Tests gear creation, experience and levels, gem slots, prices, the bag and the progress bonuses,
 * loading the level first so that World.player exists for the stat, gold and HUD effects.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Gear, the bag and the mission bonuses, with the level loaded so that the player exists. */
public class GearTest {
	@Before
	public void load() {
		Game.gears[0] = Gear.create(0, 0);
		Game.gears[0].equipped = true;
		World.load();
		Game.items.removeAllElements();
		// Bonus progress is cleared so each test starts with none paid.
		ProgressTracker.reset();
	}

	@Test
	public void createReadsItsRowsAndLabels() {
		Gear sword = Gear.create(0, 0);
		assertEquals(ItemData.names[0][1] + " T\u00e2\u0301n c\u00f4ng+10 Crit+5", sword.getLabel(1));
		assertEquals(ItemData.names[1][1], Gear.create(0, 1).getLabel(1));
		assertEquals(2, Gear.create(1, 1).kind);
		assertEquals(1, Gear.create(1, 2).kind);
		// refreshStats rebuilds attack from the weapon's base of 10 but leaves stats[12] alone.
		sword.stats[12] = 7;
		sword.stats[4] = 0;
		sword.refreshStats();
		assertEquals(7, sword.stats[12]);
		assertEquals(10, sword.stats[4]);
	}

	@Test
	public void addXpGainsOneLevelACallAndRaisesTheAttack() {
		Gear gear = Game.gears[0];
		gear.level = 3;
		gear.xp = 28;
		World.player.stats[0] = 50;
		// From level 3 with 28 xp, 5 more gives level 4 with 3 left, raises attack from 10 to 15
		// on the player, and refills HP to the row's 100.
		gear.addXp(5);
		assertEquals(4, gear.level);
		assertEquals(3, gear.xp);
		assertEquals(10, Hud.prevAtk);
		assertEquals(15, Hud.atk);
		assertEquals(15, World.player.stats[4]);
		assertEquals(100, World.player.stats[0]);
		Actor crystal = World.actors[World.firstActor];
		// The level-up crystal is the newest actor, at the list head, 48 pixels above the player.
		assertEquals(World.player.posY - (48 << 8), crystal.posY);
		assertEquals(18, crystal.phase);
		assertEquals(20, World.paused);
		assertEquals(22, Hud.paused);
		// Even 100 xp raises only one level per call.
		gear.addXp(100);
		assertEquals(5, gear.level);
		assertEquals(63, gear.xp);
	}

	@Test
	public void atLevel10TheFourthSlotOpensAndXpStopsUnlessCheats() {
		Gear gear = Game.gears[0];
		gear.level = 9;
		gear.xp = 85;
		gear.addXp(5);
		assertEquals(10, gear.level);
		assertTrue(gear.slotUnlocked[3] && Hud.text.startsWith(" Vu\u0309 khi\u0301"));
		// At level 10 further xp is dropped unless World.cheats is set.
		gear.addXp(5);
		assertEquals(0, gear.xp);
		World.cheats = 1;
		gear.addXp(5);
		World.cheats = 0;
		assertEquals(5, gear.xp);
	}

	@Test
	public void gemsAttachOnlyToOpenFreeSlotsAndDetachCleanly() {
		Gear gear = Gear.create(0, 0), stone = Gear.create(1, 1);
		// A locked slot refuses the gem; the stone adds its growStats attack of 3, and detaching
		// restores 10.
		assertFalse(gear.attachGem(0, stone));
		gear.slotUnlocked[0] = true;
		assertFalse(gear.detachGem(0));
		assertTrue(gear.attachGem(0, stone));
		assertEquals(13, gear.stats[4]);
		assertFalse(gear.attachGem(0, stone));
		assertTrue(gear.detachGem(0));
		assertEquals(10, gear.stats[4]);
	}

	@Test
	public void thePriceFollowsTheTier() {
		assertEquals(48384, Gear.create(0, 0).getPrice());
		assertEquals(4259839, Gear.create(0, 1).getPrice());
		assertEquals(15879936, Gear.create(0, 2).getPrice());
	}

	@Test
	public void theBagGrowsByTheCountAndLosesTheRemovedItem() {
		Game.addItem(0, 1, 2);
		Game.addItem(1, 2, 1);
		Game.removeItem(0);
		assertEquals(2, Game.items.size());
		assertEquals(2, ((Gear) Game.items.lastElement()).typeId);
	}

	@Test
	public void mapAndRoomBonusesPayOnTheirTickOnly() {
		// Nothing pays in the first 469 map ticks; the next two bring 20 items, the last of typeId
		// 51.
		for (int i = 0; i < 469; i++)
			ProgressTracker.tickMap();
		assertTrue(Game.items.isEmpty());
		ProgressTracker.tickMap();
		ProgressTracker.tickMap();
		assertEquals(20, Game.items.size());
		assertEquals(51, ((Gear) Game.items.elementAt(19)).typeId);
		for (int i = 0; i < 23; i++)
			ProgressTracker.tickRooms();
		assertEquals(10000, World.player.gold);
	}

	@Test
	public void stoneAndWeaponBonusesPayOnceUntilReset() {
		for (int i = 0; i < 40; i++)
			ProgressTracker.collectStone(i);
		ProgressTracker.collectStone(0);
		for (int i = 0; i < 10; i++)
			ProgressTracker.collectWeapon(i);
		ProgressTracker.collectWeapon(3);
		assertEquals(27000, World.player.gold);
		assertEquals("Thu th\u00e2\u0323p t\u00e2\u0301t ca\u0309 ca\u0301c vu\u0309 khi\u0301", Hud.text);
		// After reset, a repeated stone doesn't count; only the 40th distinct stone pays, 12000
		// here.
		ProgressTracker.reset();
		for (int i = 0; i < 39; i++)
			ProgressTracker.collectStone(i);
		ProgressTracker.collectStone(38);
		assertEquals(27000, World.player.gold);
		ProgressTracker.collectStone(39);
		assertEquals(39000, World.player.gold);
	}
}
