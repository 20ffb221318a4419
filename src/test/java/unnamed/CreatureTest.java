/*
 * Tests each creature kind on the level's own actors by driving World.tick, the same step the game
 * loop runs. Since all game state is static, the setup rebuilds gear, level, menu, chest and bag
 * state before each test. Helpers press a key for one tick, place the player and run two ticks,
 * find the first listed actor of a type and look for a live effect mark at an actor's pixel
 * position.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

/** Each creature kind, on the level's own actors, through World.tick(). */
public class CreatureTest {
	@Before
	public void load() {
		Game.gears[0] = Gear.create(0, 0);
		Game.gears[0].equipped = true;
		World.load();
		Creature.menuOpen = Creature.confirmed = false;
		Creature.menuCount = Creature.menuIndex = 0;
		Creature.chestOpened = new boolean[50];
		Creature.visited = new int[4];
		Game.items.removeAllElements();
		// Releases every key, and the tick drains any press still waiting from an earlier test.
		Input.key(-1, false);
		tick(1);
	}

	static void tick(int n) {
		for (int i = 0; i < n; i++)
			World.tick();
	}

	static void press(int mask) {
		// Down and up before the tick: held is false again, but the hit still counts as pressed
		// during that tick.
		Input.key(mask, true);
		Input.key(mask, false);
		tick(1);
	}

	static void stand(int x) {
		World.player.posX = x << 8;
		// Two ticks let sleeping actors wake and react to the new position.
		tick(2);
	}

	/** The first live actor of that type in World's list. */
	static Actor find(int type) {
		for (int i = World.firstActor; i != -1; i = World.nextActor[i])
			if (World.actors[i].typeIndex == type)
				return World.actors[i];
		return null;
	}

	static boolean effectAt(Actor a) {
		for (int i = 0; i < Effects.marks.length; i += 3)
			if (Effects.marks[i] == a.posX >> 8 && Effects.marks[i + 1] == a.posY >> 8 && Effects.marks[i + 2] > 0)
				return true;
		return false;
	}

	@Test
	public void theWeaponBreaksASpawnerThatDropsMoneyAndAKey() {
		Game.bonuses[10] = 20;
		Actor spawner = find(2);
		stand(150);
		press(16384);
		tick(2);
		assertEquals(1, spawner.phase);
		assertTrue(spawner.testFlag(-2147483392) && effectAt(spawner));
		// Twelve more ticks let the broken spawner go and pay out; the bonus is reset at once so
		// other tests don't see it.
		tick(12);
		Game.bonuses[10] = 0;
		assertTrue(spawner.removed);
		assertEquals(60, World.player.gold);
		assertEquals("Ti\u00ea\u0300n+60", Hud.text);
		assertTrue(((Gear) Game.items.elementAt(0)).getLabel(0).endsWith("Kho\u0301a"));
	}

	@Test
	public void aSpawnedRewardRestsOnTheGroundAndVanishesAfter300Ticks() {
		Actor reward = Actor.spawn(3, 200 << 8, 100 << 8, false);
		reward.accY = 512;
		// Falling with accY 512 it is clamped to the ground within 301 ticks, and only the 302nd
		// tick removes it.
		tick(301);
		assertEquals(World.GROUND << 8, reward.posY);
		assertFalse(reward.removed);
		tick(1);
		assertTrue(reward.removed);
		assertEquals(0, World.player.gold);
	}

	@Test
	public void aLevelLootFallsAndGivesItsOwnItem() {
		stand(380);
		tick(20);
		Gear gear = (Gear) Game.items.lastElement();
		assertEquals(0, gear.kind);
		assertEquals(1, gear.typeId);
		assertEquals(ItemData.names[1][0], Hud.text);
	}

	@Test
	public void aChestOpensOnlyWithAKeyAndStaysOpenForItsId() {
		stand(300);
		Actor chest = find(5);
		press(16384);
		// With no key in the bag the chest stays shut.
		assertEquals(0, chest.subState);
		assertEquals("Ch\u01b0a \u0111\u01b0\u01a1\u0323c m\u01a1\u0309", Hud.text);
		Game.addItem(1, 2, 1);
		press(16384);
		assertEquals(1, chest.subState);
		assertTrue(Game.items.isEmpty() && find(15) == null);
		// Reloading keeps the chest open, since the chestOpened array set up by the test survives
		// World.load.
		World.load();
		stand(300);
		assertEquals(1, find(5).subState);
	}

	@Test
	public void theWeaponHitsAnEnemyDropsACrystalAndLands() {
		Actor enemy = find(6);
		assertEquals(9, enemy.flags);
		stand(440);
		// Waking adds bit 1<<24 to the enemy's flags.
		assertEquals(9 | 1 << 24, enemy.flags);
		int atk = World.player.stats[4];
		press(16384);
		tick(1);
		assertEquals(30 - atk, enemy.stats[0]);
		assertEquals(100, find(14).timer);
		assertEquals(2, find(15).phase);
		// Leaving exactly atk health makes the second hit bring it to zero.
		enemy.stats[0] = atk;
		tick(10);
		press(16384);
		tick(1);
		assertTrue(enemy.removed);
	}

	@Test
	public void aThrownWeaponArcsLandsAndIsRemoved() {
		stand(200);
		press(16384);
		Actor weapon = find(15);
		int y = weapon.posY, top = y;
		// Follows the throw until subState changes, keeping the lowest posY, which is the highest
		// point.
		for (int i = 0; i < 40 && weapon.subState == 0; i++) {
			tick(1);
			top = Math.min(top, weapon.posY);
		}
		assertTrue(top < y && weapon.posX > World.player.posX);
		assertEquals(2, weapon.phase);
		tick(8);
		assertTrue(weapon.removed);
	}

	@Test
	public void weaponsBounceOnSurface3HurtOutsideTheirThrowAndExpire() {
		// bounce drops onto x 1000, the fifth ground stretch, whose surface is 3; idle is far from
		// the player; hurting overlaps the player with attack 7, so HP goes from 100 to 93.
		Actor bounce = Actor.spawn(15, 1000 << 8, 270 << 8, false), idle = Actor.spawn(15, 100 << 8, 100 << 8, false);
		Actor hurting = Actor.spawn(15, World.player.posX, World.player.posY - (8 << 8), false);
		bounce.keepAlive = idle.keepAlive = hurting.keepAlive = true;
		bounce.velY = 4096;
		hurting.stats[4] = 7;
		tick(1);
		assertEquals(-1024, bounce.velY);
		assertTrue(bounce.removed);
		assertEquals(93, World.player.stats[0]);
		// idle is removed on the 50th tick after its spawn.
		tick(48);
		assertFalse(idle.removed);
		tick(1);
		assertTrue(idle.removed);
	}

	@Test
	public void hazardsHurtOnContactAndAreDroppedFarOffScreen() {
		for (int type = 12; type <= 13; type++) {
			Actor hazard = find(type);
			hazard.posX = World.player.posX + (10 << 8);
			hazard.posY = 247 << 8;
			int hp = World.player.stats[0];
			tick(1);
			assertEquals(hp - 10, World.player.stats[0]);
			for (int i = 0; i < 100 && !hazard.removed; i++)
				tick(1);
			// isNear(200, 200) being true means it is more than 200 pixels outside the view when
			// dropped.
			assertTrue(hazard.removed && hazard.isNear(200, 200));
		}
	}

	@Test
	public void walkingIntoTheSecondZoneLocksTheCameraToIt() {
		assertEquals(720, Viewport.rect[2]);
		World.player.posX = 700 << 8;
		Input.key(8, true);
		// Walks right for up to 30 ticks until the second zone becomes active.
		for (int i = 0; i < 30 && Creature.activeZone != 1; i++)
			tick(1);
		assertEquals(2, World.cameraMode);
		assertEquals(720, Viewport.rect[0]);
		tick(2);
		Input.key(8, false);
		// With seven ground stretches this expects 5.
		assertEquals(World.mapWidth - 2, Creature.menuCount);
		tick(20);
		assertEquals(0, World.cameraMode);
		assertEquals(720, Viewport.x);
	}

	@Test
	public void theMenuOpensStaysWithinItsEntriesPaintsAndCloses() {
		Creature.menuCount = 2;
		stand(680);
		press(16384);
		assertTrue(Creature.menuOpen && find(15) == null);
		int x = World.player.posX;
		Input.key(8, true);
		tick(3);
		Input.key(8, false);
		assertEquals(x, World.player.posX);
		final StringBuffer drawn = new StringBuffer();
		// The stub Graphics records a # for each outlined rectangle and the text of each string.
		find(9).paint(new Graphics() {
			public void setColor(int rgb) {
			}

			public void fillRect(int x, int y, int w, int h) {
			}

			public void drawRect(int x, int y, int w, int h) {
				drawn.append('#');
			}

			public void drawString(String s, int x, int y, int anchor) {
				drawn.append(s);
			}
		});
		assertEquals("#Quay la\u0323i####", drawn.toString());
		for (int i = 0; i < 4; i++)
			press(2);
		// Four presses each way stop at 2 and 0, the ends of the range.
		assertEquals(2, Creature.menuIndex);
		for (int i = 0; i < 4; i++)
			press(1);
		assertEquals(0, Creature.menuIndex);
		press(8192);
		assertFalse(Creature.menuOpen);
		press(16384);
		press(16384);
		assertTrue(Creature.confirmed);
	}

	@Test
	public void aPickupRecordsItselfAndPausesTheWorld() {
		stand(540);
		Actor pickup = find(7);
		press(16384);
		assertEquals(5, Creature.pickedIndex);
		assertEquals(0, Creature.pickedType);
		assertEquals(20, World.paused);
		assertEquals(20, Hud.paused);
		// Marks a visit before the 20-tick pause runs out.
		Creature.visited[0] = 1;
		tick(21);
		assertTrue(pickup.removed);
	}

	@Test
	public void aChaseStartsWithin100PixelsThenGivesXpOrEquips() {
		Actor chase = find(11);
		// At 200 pixels nothing starts; at 90, inside 100, the chase runs and ends.
		chase.posX = World.player.posX + (200 << 8);
		chase.posY = World.player.posY;
		tick(5);
		assertEquals(0, chase.subState);
		chase.posX = World.player.posX + (90 << 8);
		tick(30);
		assertTrue(chase.removed);
		assertEquals(1, Game.gears[0].xp);
		Actor other = find(11);
		// With the second gear equipped, the next chase ends with the first gear equipped and its
		// attack on the player.
		Game.gears[1].equipped = true;
		Game.gears[0].equipped = false;
		other.posX = World.player.posX + (50 << 8);
		other.posY = World.player.posY;
		tick(30);
		assertTrue(other.removed && Game.gears[0].equipped && !Game.gears[1].equipped);
		assertEquals(Game.gears[0].stats[4], World.player.stats[4]);
	}

	@Test
	public void aTriggerStartsWhenThePlayerStepsIntoItsZone() {
		Actor trigger = find(8);
		stand(500);
		assertEquals(0, trigger.phase);
		stand(600);
		assertEquals(1, trigger.phase);
		assertTrue(trigger.posY < 240 << 8);
		tick(8);
		assertTrue(trigger.removed);
	}

	@Test
	public void aTimerReleasesOnItsTickAndLeavesEffects() {
		Actor timer = find(10);
		timer.posX = World.player.posX;
		// The row's p0 is 40, and the release comes on the 41st tick.
		tick(40);
		assertEquals(0, timer.subState);
		tick(1);
		assertEquals(1, timer.subState);
		assertTrue(effectAt(timer));
	}

	@Test
	public void anEndActorIsRemovedWhenItsAnimationEnds() {
		Actor end = find(14);
		end.posX = World.player.posX + (50 << 8);
		// The end row's areaId 0 gives 8 frames, so the eighth tick finishes the animation.
		tick(7);
		assertFalse(end.removed);
		tick(1);
		assertTrue(end.removed);
	}
}
