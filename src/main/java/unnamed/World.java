/*
 * Runs the game: load builds every level row into an actor and links them into a list by index,
 * then a 50 ms thread loop calls tick and repaint. tick polls input, frees slots of removed
 * actors, moves the player, updates each listed actor, handles a throw and moves the camera, all
 * under the class lock that paint also takes. While paused counts down, only the HUD, the effects
 * and the camera go on.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the level, its actors, the loop and the painting. The game logic is static, so
 * it also runs without a Canvas.
 */
public class World extends Canvas implements Runnable {
	public static final int GROUND = 280;
	public static Actor player;
	public static int cheats = 0, mapWidth, cameraMode, paused;
	public static Actor[] actors;
	public static int[] nextActor;
	public static int firstActor;
	/** The surface type of each 240-pixel stretch of the ground. */
	public static int[] ground = { 0, 0, 0, 0, 3, 0, 0 };
	/** {left, top, right, bottom}: the two camera zones, the trigger's and the menu's. */
	public static int[][] zones = { { 0, 0, 720, 320 }, { 720, 0, 1680, 320 }, { 560, 200, 640, 280 },
			{ 640, 200, 720, 280 } };
	/** {type, x, y, zone, areaId, stats[0], stats[4], p0..p9} and, where it moves, {velX, velY, accY}. */
	public static short[][] level = {
			{ 0, 40, 280, 0, 0, 100, 0, 14, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 0, 280, 0, 0, 0, 0, 0, 0, 3, 1, 0, 0, 0, 0, 0, 0 },
			{ 2, 160, 280, 0, 0, 1, 0, 0, 50, 1, 1, 2, 0, 0, 3, 4, 5 },
			{ 5, 300, 280, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 4, 380, 160, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 512 },
			{ 6, 460, 280, 0, 0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 7, 540, 280, 0, 0, 0, 0, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 8, 600, 240, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -512, 0 },
			{ 9, 680, 280, 3, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 1, 720, 280, 1, 0, 0, 0, 3, 0, 4, 1, 1, 0, 0, 0, 0, 0 },
			{ 10, 800, 200, 0, 0, 0, 0, 40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 256, 0, 0 },
			{ 11, 900, 200, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -768, 64 },
			{ 11, 1000, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -768, 64 },
			{ 12, 1150, 40, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 13, 1300, 60, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
			{ 14, 1500, 280, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };

	public static void load() {
		actors = new Actor[100];
		nextActor = new int[100];
		firstActor = -1;
		mapWidth = ground.length;
		cameraMode = paused = 0;
		Viewport.active = false;
		Creature.activeZone = -1;
		Actor a = null;
		// Made last to first, each at the head of the list: the list keeps the level's order and
		// the last one made is the player.
		for (int i = level.length - 1; i >= 0; i--) {
			short[] r = level[i];
			// The fifth column is passed as areaId, which also picks the sprite's frame count in
			// add.
			a = add(r[0], r[1] << 8, r[2] << 8, r[4]);
			a.row = r;
			a.zone = r[3];
			a.stats[0] = r[5];
			a.stats[4] = r[6];
			// Only the 20-column rows set motion; the falling loot's accY of 512 is two pixels a
			// tick squared.
			if (r.length > 17) {
				a.velX = r[17];
				a.velY = r[18];
				a.accY = r[19];
			}
		}
		player = a;
		// Needs player set: it copies the equipped gear's attack into player.stats[4].
		Game.refresh();
		Viewport.x = Viewport.y = 0;
	}

	static Actor add(int type, int x, int y, int areaId) {
		Actor a = new Creature();
		int i = 0;
		// Takes the first free slot; with all 100 slots in use the scan runs off the array and
		// throws.
		while (actors[i] != null)
			i++;
		a.index = i;
		a.typeIndex = type;
		a.flags = SpriteType.flags[type];
		a.posX = x;
		a.posY = y;
		a.areaId = areaId;
		a.sprite = new Animation(SpriteType.anims[areaId]);
		actors[i] = a;
		nextActor[i] = firstActor;
		firstActor = i;
		return a;
	}

	public static void pause(int ticks) {
		paused = ticks;
	}

	public static synchronized void tick() {
		Input.poll();
		Hud.tick();
		// Slots of actors removed during the last tick are freed here, before the list is walked.
		for (int i = 0; i < actors.length; i++)
			if (actors[i] != null && actors[i].removed)
				actors[i] = null;
		if (paused > 0) {
			paused--;
		} else {
			player.velX = 0;
			if (!Creature.menuOpen && Input.held(4 | 8)) {
				player.flip = Input.held(4);
				// 1024 units is 4 pixels a tick, leftward when flipped.
				player.velX = player.facing() << 10;
			}
			player.posX += player.velX;
			for (int i = firstActor; i != -1; i = nextActor[i])
				actors[i].update();
			// Checked after the updates, so a creature that calls Input.consume on this press
			// stops the throw.
			if (Input.pressed(16384)) {
				Actor weapon = Actor.spawn(15, player.posX, player.posY - (16 << 8), player.flip);
				weapon.setPhase(36);
				weapon.keepAlive = true;
				weapon.stats[4] = player.stats[4];
				weapon.landAction = 2;
				// Six pixels a tick forward and eight up, with the upward speed cut by one pixel a
				// tick on each tick.
				weapon.velX = weapon.facing() * 1536;
				weapon.velY = -2048;
				weapon.accY = 256;
			}
		}
		Effects.tick();
		// The camera jumps except in mode 2, where it scrolls 16 pixels a tick.
		Viewport.apply(cameraMode != 2);
	}

	public void run() {
		while (true) {
			tick();
			repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		// Same lock as the static synchronized tick, so a frame never shows a half-run tick.
		synchronized (World.class) {
			g.setColor(0);
			g.fillRect(0, 0, getWidth(), getHeight());
			for (int i = 0; i < ground.length; i++) {
				g.setColor(ground[i] == 3 ? 0x9c6b30 : 0x3c8c3c);
				g.fillRect(i * 240 - Viewport.x, GROUND - Viewport.y, 240, 40);
			}
			for (int i = firstActor; i != -1; i = nextActor[i])
				actors[i].paint(g);
			Effects.paint(g);
			Hud.paint(g);
		}
	}

	protected void keyPressed(int key) {
		Input.key(mask(key), true);
	}

	protected void keyReleased(int key) {
		Input.key(mask(key), false);
	}

	private int mask(int key) {
		// The pound key and key code -7 mean back; other keys go through their game action, and
		// unmapped ones give 0.
		if (key == KEY_POUND || key == -7)
			return 8192;
		int a = getGameAction(key);
		return a == UP ? 1 : a == DOWN ? 2 : a == LEFT ? 4 : a == RIGHT ? 8 : a == FIRE ? 16384 : 0;
	}
}
