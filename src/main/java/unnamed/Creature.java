/*
 * Runs per-tick behaviour for many kinds of non-player actors. update() lets Actor.update run
 * first and, if it succeeds, dispatches on SpriteType.kinds[typeIndex] to one handler per kind,
 * such as falling or swinging hazards, thrown bodies, a homing chase, zone cameras, chests, drops
 * and an on-screen menu. Most handlers open the same way: when testFlag(1074266112) is true they
 * call setFlag(1074266112) and load params or reset state, and the behaviour runs on later ticks.
 * Static fields carry state shared by all instances, such as the active zone, the picked item, the
 * menu selection and which chests are opened. paint draws the menu kind itself and passes every
 * other kind to Actor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Creature extends Actor {
	public int kind;
	public int frame;
	/**
	 * swingSpeed is picked once per swing in updateSwing; idleTicks counts ticks of flight in
	 * updateDive.
	 */
	private int swingSpeed = 0, idleTicks = 0;
	public int slot = 0;
	/**
	 * Set once the player first overlaps the trigger's zone box, so phase 1 is not restarted on
	 * later overlaps.
	 */
	private boolean triggered;
	private int tickCount = 0;

	/**
	 * Indexed by a pickup's phase, so pickup phases must stay within 0 to 3; an entry of 1 makes
	 * the pickup remove itself.
	 */
	public static int[] visited = { 0, 0, 0, 0 };
	public static int pickedIndex = 0, pickedType = 0;
	/**
	 * Zone number whose rectangle was last applied to Viewport, or -1 before any zone has claimed
	 * it.
	 */
	public static int activeZone = -1;

	public boolean pendingKill = false;
	public boolean grounded = false;
	/**
	 * While true, updateZone leaves Viewport and activeZone unchanged.
	 */
	public static boolean cutscene = false;

	public int reward = 0;
	public int itemKind = 0, itemTypeId = 1;

	public static int[] lookupTable = { 4, 34, 5, 34, 7, 55, 233, 34, 249, 15, 248, 14, 6, 54, 247, 74, 233, 74 };

	/**
	 * menuIndex is kept within 0 to menuCount, and paint draws menuCount + 1 rows.
	 */
	public static int menuCount = 0, menuIndex = 0;
	public static boolean confirmed = false, menuOpen = false;

	/**
	 * updateTimer compares frameCount with releaseTick each tick.
	 */
	public int frameCount = 0;
	private int releaseTick = 0;
	/**
	 * Indexed by a chest's param 16399, so chest ids must be below 50; being static, an opened
	 * chest stays open for every later Creature with that id.
	 */
	public static boolean[] chestOpened = new boolean[50];
	private int chestId = 0, dropId = 0;

	public void onActivate() {
		// Runs before super.onActivate so the Actor activation already sees the reset animation
		// and the added bits.
		if (hasFlag(8)) {
			resetAnim();
			flags |= 1 | 1 << 24;
		}
		super.onActivate();
	}

	public boolean update() {
		// When Actor.update fails, no kind-specific work runs; kinds not listed in the switch
		// still return true.
		if (!super.update())
			return false;

		switch (SpriteType.kinds[typeIndex]) {
		case 7:
			updateLoot();
			break;
		case 108:
			updateTimer();
			break;
		case 109:
			updateMenu();
			break;
		case 126:
			updateFall();
			break;
		case 3:
			updateZone();
			break;
		case 121:
			updateSwing();
			break;
		case 4:
			updateDive();
			break;
		case 213:
			updateIdle();
			break;
		case 214:
			updateNone();
			break;
		case 9:
			updateSpawner();
			break;
		case 107:
			updateChest();
			break;
		case 8:
			updateReward();
			break;
		case 300:
			updatePickup();
			break;
		case 1000:
			updateEnd();
			break;
		case 211:
			updateChase();
			break;
		case 204:
			updateTrigger();
			break;
		}
		return true;
	}

	private void updateFall() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
		}

		// offsetTable row kind holds (velX, velY) pairs and frame picks one; kind 0, frame 1 gives
		// (0, 2560), which is 10 pixels straight down per tick.
		velX = offsetTable[kind][frame * 2];
		velY = offsetTable[kind][frame * 2 + 1];
		posX += velX;
		posY += velY;

		if (isNear(200, 200)) {
			remove(false);
			return;
		}

		// Only phase 0 hurts, and the player takes stats[4] on every tick the boxes overlap.
		if (phase == 0) {
			fillBox(1, box);
			World.player.fillBox(1, playerBox);
			if (Util.intersects(box, playerBox)) {
				World.player.damage(stats[4]);
			}
		}
	}

	private void updateSwing() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			setPhase(0);
			// A value from randRange(10, 20) shifted left 8 becomes pixels per tick in 8-bit fixed
			// point; 15 becomes 3840.
			swingSpeed = Util.randRange(10, 20);
			swingSpeed <<= 8;
		}

		// Moves diagonally downward, leftward when facing() is 1 and rightward otherwise.
		if (facing() == 1) {
			posX -= swingSpeed;
			posY += swingSpeed;
		} else {
			posX += swingSpeed;
			posY += swingSpeed;
		}

		if (isNear(200, 200)) {
			remove(false);
			return;
		}

		if (phase == 0) {
			fillBox(1, box);
			World.player.fillBox(1, playerBox);
			if (Util.intersects(box, playerBox)) {
				World.player.damage(stats[4]);
			}
		}
	}

	/**
	 * Rows hold 3, 4 and 5 pairs, so frame must stay below that count for its kind.
	 */
	private static int[][] offsetTable = { { -1280, 2048, 0, 2560, 1280, 2048 },
			{ -1792, 1792, -662, 2472, 662, 2472, 1792, 1792 },
			{ -2048, 1280, -1280, 2048, 0, 2560, 1280, 2048, 2048, 1280 } };

	private void updateDive() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			setSubState(0);
			idleTicks = 0;
			return;
		}

		if (subState == 1) {
			if (sprite.check(4)) {
				remove(false);
			}
			return;
		}

		posX += velX;
		posY += velY;
		velX += accX;
		velY += accY;
		animate();
		fillBox(1, box);
		slide(box, facing(), 0);

		// When surface is 3 and a falling body is blocked, it rebounds at a quarter of its speed;
		// velY 2048 becomes -512.
		if (surface == 3 && velY > 0 && blocked) {
			velY /= -4;
		}

		// Landing switches to landAction and subState 1, where later ticks only wait for
		// sprite.check(4) before removal.
		if (landed && velY >= 0 && blocked) {
			setPhase(landAction);
			setSubState(1);
		}

		// In phases 36 to 40, every actor of kind 9 at phase 0 that canHit reaches gets flag
		// 1074790400, which updateSpawner acts on in its own update.
		if (phase >= 36 && phase <= 40) {
			fillBox(2, box);
			for (int i = World.firstActor; i != -1; i = World.nextActor[i]) {
				Actor other = World.actors[i];

				if (SpriteType.kinds[other.typeIndex] == 9 && other.phase == 0 && canHit(other)) {
					other.addFlag(1074790400);
				}

				// The first qualifying actor takes the hit and the method returns, so at most one
				// actor is struck per tick.
				if ((SpriteType.flags[other.typeIndex] & 1) != 0 && other.stats[0] > 0 && other.hp <= 0
						&& other.testFlag(-2147483640) && canHit(other)) {
					addFlag(1073807360);
					other.addFlag(1082130432);

					boolean lethal = other.takeHit(this);
					other.fillBox(1, box);

					Actor drop = null;
					if (getParam(16399) >= 0) {
						// (box[0] + box[2]) << 7 is their midpoint shifted into fixed point; 100
						// and 120 give 220 << 7 = 28160, pixel 110.
						drop = spawn(World.player.getParam(16399), box[0] + box[2] << 7, box[3] + box[1] << 7, false);
					}

					if (drop != null) {
						drop.timer = 100;
						// A hit where takeHit returns false gives the drop a phase from
						// randRange(0, 6); a lethal one uses randRange(8, 9).
						if (!lethal) {
							drop.setPhase(Util.randRange(0, 6));
						} else {
							drop.setPhase(Util.randRange(8, 9));
						}
					}
					setPhase(landAction);
					setSubState(1);
					return;
				}
			}
		} else if (stats[4] > 0) {
			attack();
		}

		if (sprite.check(4) && !keepAlive) {
			remove(false);
			return;
		}

		if (isNear(100, 100)) {
			remove(false);
			return;
		}

		// A harmless body, stats[4] at or below 0, expires after 50 ticks of flight.
		idleTicks++;
		if (stats[4] <= 0 && idleTicks >= 50) {
			remove(false);
		}
	}

	private void updateIdle() {
	}

	private void updateNone() {
	}

	/**
	 * subState 0 drifts until it stops, subState 1 homes in on a point 32 pixels (8192 >> 8) above
	 * the player, and subState 2 waits for the animation to finish before removal.
	 */
	public void updateChase() {
		if (testFlag(1074266112)) {
			setSubState(0);
			setFlag(1074266112);
			return;
		}

		int dx, dy;
		switch (subState) {
		case 0:
			posX += velX;
			posY += velY;
			velX += accX;
			velY += accY;
			// Once velY reaches zero or more, both axes stop, so the rise ends and the body hangs
			// in place instead of falling.
			if (velY >= 0) {
				velY = 0;
				velX = 0;
			}

			dx = posX - World.player.posX;
			dy = posY - World.player.posY;

			// 655360000 is 25600 squared. Since 25600 >> 8 is 100, the chase starts within 100
			// pixels of the player. The squares are taken in long, so a far player does not overflow.
			if ((long) dx * dx + (long) dy * dy <= 655360000L) {
				setSubState(1);
			}
			break;

		case 1:
			int playerX = World.player.posX;
			int targetY = World.player.posY - 8192;

			dx = playerX - posX;
			dy = targetY - posY;

			// Each axis covers a fifth of the gap but at least 1280 (5 pixels) per tick; a gap of
			// 3000 gives 600, raised to 1280, and a gap of 0 counts as positive and steps +1280.
			int stepX = dx / 5;
			if (stepX < 1280 && stepX >= 0)
				stepX = 1280;
			if (stepX > -1280 && stepX < 0)
				stepX = -1280;

			int stepY = dy / 5;
			if (stepY < 1280 && stepY >= 0)
				stepY = 1280;
			if (stepY > -1280 && stepY < 0)
				stepY = -1280;

			posX += stepX;
			posY += stepY;

			fillBox(1, box);
			World.player.fillBox(1, playerBox);
			if (Util.intersects(box, playerBox)) {
				setSubState(2);
				setPhase(1);
				// On contact, areaId 15 gives one xp to Game.gears[0]; any other area equips slot
				// instead.
				if (areaId == 15) {
					Game.gears[0].addXp(1);
				} else {
					World.player.equipSlot(slot);
				}
			}
			break;

		case 2:
			if (sprite.check(4)) {
				remove(false);
			}
			break;
		}
	}

	public void updateTrigger() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			triggered = false;
			return;
		}

		// The trigger area comes from locate(zone, box), not from the creature's own box.
		locate(zone, box);
		World.player.fillBox(1, playerBox);

		if (Util.intersects(box, playerBox) && !triggered) {
			setPhase(1);
			triggered = true;
		}

		if (triggered) {
			posX += velX;
			posY += velY;
			velX += accX;
			velY += accY;
		}

		if (triggered && sprite.check(4)) {
			remove(false);
		}
	}

	public void updatePickup() {
		if (testFlag(1074266112)) {
			// Caches param 16399 once so each press reports it through pickedIndex.
			params[0] = getParam(16399);
			setFlag(1074266112);
		}

		if (visited[phase] == 1) {
			remove(false);
			return;
		}

		fillBox(1, box);
		World.player.fillBox(1, playerBox);

		// Key bit 14 is only acted on while the boxes overlap; the pickup stays in place here, and
		// Input.consume keeps the same press from being handled again.
		boolean active = Util.intersects(box, playerBox) && Input.pressed(1 << 14);
		if (active) {
			pickedIndex = params[0];
			pickedType = phase;
			World.pause(20);
			Hud.pause(20);
			Input.consume();
		}
	}

	public void updateZone() {
		// params holds the zone rectangle as x, y, width, height in units of 240 by 320 pixels;
		// {2, 1, 1, 2} covers x 480 to 719 and y 320 to 959.
		if (testFlag(1074266112)) {
			params[0] = getParam(16399);
			params[1] = getParam(16400);
			params[2] = getParam(16401);
			params[3] = getParam(16402);
			setFlag(1074266112);
		}

		// Raises menuCount to at least World.mapWidth - 2.
		if (activeZone == zone && getParam(16403) == 1) {
			System.out.println("\u01a0\u0309 \u0111\u00e2y ");
			menuCount = menuCount > World.mapWidth - 2 ? menuCount : World.mapWidth - 2;
		}

		// The player's position one tick ahead, in pixels, because + binds before >>.
		int nextX = World.player.posX + World.player.velX >> 8;
		int nextY = World.player.posY + World.player.velY >> 8;
		boolean insideX = nextX >= params[0] * 240 && nextX <= (params[0] + params[2]) * 240 - 1;
		boolean insideY = nextY >= params[1] * 320 && nextY <= (params[1] + params[3]) * 320 - 1;

		if (cutscene)
			return;

		// Once a zone is active, only the zone containing that next position takes over; while
		// activeZone is -1, the first zone to update claims the viewport.
		if (activeZone != -1 && !(insideX && insideY))
			return;

		Viewport.active = true;
		Viewport.rect[0] = (short) (params[0] * 240);
		Viewport.rect[1] = (short) (params[1] * 320);
		Viewport.rect[2] = (short) (Viewport.rect[0] + params[2] * 240);
		Viewport.rect[3] = (short) (Viewport.rect[1] + params[3] * 320);
		Viewport.apply(false);

		// cameraMode changes only when the active zone changes.
		if (activeZone != zone) {
			World.cameraMode = 2;
		}

		activeZone = zone;
	}

	public void updateReward() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			setSubState(0);
			params[0] = getParam(16399);
			return;
		}

		applyGravity();

		if (blocked) {
			accY = 0;
			velY = 0;
			accX = 0;
			velX = 0;
		}

		if (touches(World.player)) {
			// Scales by Game.bonuses[10] percent with truncation; reward 50 with bonus 20 gives 50
			// * 120 / 100 = 60.
			reward = reward * (Game.bonuses[10] + 100) / 100;
			World.player.message(reward, "Ti\u00ea\u0300n+" + reward, (byte) 1);
			World.player.flash(reward);
			remove(false);
			addFlag(-2147483520);
		} else if (zone < 0 && (waitTicks++ > 300) && !testFlag(-2147483520)) {
			remove(false);
		}
	}

	private void updateLoot() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			itemTypeId = getParam(16400);
			itemKind = getParam(16399);
			return;
		}

		applyGravity();
		if (blocked) {
			velX = 0;
		}

		if (touches(World.player)) {
			// Each touch adds one item and shows the label of a new Gear built from the same kind
			// and type.
			Game.addItem(itemKind, itemTypeId, 1);
			Gear gear = Gear.create(itemKind, itemTypeId);
			World.player.message(0, gear.getLabel(0), (byte) 0);
			remove(false);
		}
		if (zone < 0 && (waitTicks++ > 300) && !testFlag(-2147483520)) {
			remove(false);
		}
	}

	private void updateMenu() {
		if (testFlag(1074266112)) {
			setFlag(1074266112);
			setSubState(0);
		}

		locate(zone, box);
		World.player.fillBox(1, playerBox);

		// Opening consumes the press and returns, so the same press cannot also confirm on this
		// tick.
		if (Util.intersects(box, playerBox) && subState == 0 && Input.pressed(16384)) {
			setSubState(1);
			menuOpen = true;
			Input.consume();
			return;
		}

		if (subState == 1) {
			// Key bit 1 lowers menuIndex to no less than 0, and bit 2 raises it to no more than
			// menuCount.
			if (Input.pressed(1)) {
				menuIndex--;
				if (menuIndex < 0)
					menuIndex = 0;
				Input.consume();
			} else if (Input.pressed(2)) {
				menuIndex++;
				if (menuIndex > menuCount)
					menuIndex = menuCount;
				Input.consume();
			} else if (Input.pressed(8192)) {
				setSubState(0);
				menuOpen = false;
				Input.consume();
			} else if (Input.pressed(16384) || Input.held(16384)) {
				confirmed = true;
				menuOpen = false;
			}
		}
	}

	private void updateTimer() {
		if (testFlag(1074266112)) {
			releaseTick = getParam(16399);
			frameCount = 0;
			setSubState(0);
			setFlag(1074266112);
		}

		// frameCount only grows, so the switch happens once; a releaseTick of 0 fires on the first
		// tick itself.
		if (frameCount == releaseTick) {
			setSubState(1);
			setPhase(0);
		}
		frameCount++;

		if (subState == 1) {
			if (isMoving()) {
				int dir = angle();
				Effects.spawn(posX, posY, dir, facing(), 0);
			}
		}
	}

	private void updateChest() {
		if (testFlag(1074266112)) {
			chestId = getParam(16399);
			// Chests already opened skip straight to their open state with phase 2.
			if (chestOpened[chestId]) {
				setSubState(1);
				setPhase(2);
				sprite.set(8);
			} else {
				setSubState(0);
			}
			setFlag(1074266112);
			return;
		}

		// The subtraction runs before >> 8, so this is the horizontal gap in pixels, at most 20.
		if (subState == 0 && Math.abs(World.player.posX - posX >> 8) <= 20 && World.player.canReach(this)) {
			if (Input.pressed(1 << 14)) {
				Input.consume();
			} else {
				return;
			}

			// The first item whose label 0 ends with that suffix is removed to open the chest;
			// without one, the other message is shown.
			for (int i = 0; i < Game.items.size(); i++) {
				if (((Gear) Game.items.elementAt(i)).getLabel(0).endsWith("Kho\u0301a")) {
					Game.removeItem(i);
					setSubState(1);
					setPhase(1);
					sprite.set(8);
					chestOpened[chestId] = true;
					World.player.message(0, "S\u01b0\u0309 du\u0323ng phi\u0301m \u0111\u00ea\u0309 ma quy\u0309", (byte) 0);
					return;
				}
			}
			World.player.message(0, "Ch\u01b0a \u0111\u01b0\u01a1\u0323c m\u01a1\u0309", (byte) 0);
		}
	}

	public void updateSpawner() {
		if (testFlag(1074266112)) {
			dropId = getParam(16408);
			setFlag(1074266112);
		}

		// Flag 1074790400 comes from a diving body in updateDive; this starts phase 1 and spawns
		// the effect given by param 16408.
		if (testFlag(1074790400)) {
			setSubState(4);
			setPhase(1);
			addFlag(-2147483392);
			setFlag(1074790400);

			Effects.spawn(posX, posY, dropId, World.player.facing(), 0);
		} else {
			// When the phase 1 animation ends, the spawner removes itself and may spawn a reward
			// drop and a loot drop, each only if its param is positive.
			if (phase == 1 && sprite.check(4)) {
				remove(false);

				short rewardType = getParam(16406);
				short lootType = getParam(16407);

				if (getParam(16400) > 0) {
					Creature created = (Creature) spawn(rewardType, posX, posY, facing() == -1);
					if (created != null) {
						created.reward = getParam(16400);
						// Launches the reward at -5 to 5 pixels sideways and 9 to 16 upward per
						// tick, with gravity of 2 pixels per tick per tick.
						created.velX = Util.randRange(-5, 5) << 8;
						created.velY = Util.randRange(-16, -9) << 8;
						created.accY = 512;
					}
				}

				if (getParam(16401) > 0) {
					Creature created = (Creature) spawn(lootType, posX, posY, facing() == -1);
					created.itemKind = getParam(16402);
					created.itemTypeId = getParam(16403);
				}
			}
		}
	}

	public void paint(Graphics g) {
		// The menu kind draws only while open; with menuCount 2 the panel is 105 pixels tall and
		// rows sit at y 60, 85 and 110.
		if (SpriteType.kinds[typeIndex] == 109) {
			if (subState != 1)
				return;

			int x = 120;
			int y = 60;
			int spacing = 25;

			Panel.draw(g, x - 50, y - 20, 100, 55 + menuCount * spacing, Integer.MIN_VALUE, 0);
			g.setColor(16777215);
			// The text sits in the panel's lower-right corner, at x + 50 and y - 20 plus the panel
			// height.
			g.drawString("Quay la\u0323i", x + 50, (y - 20) + (55 + menuCount * spacing),
					Graphics.RIGHT | Graphics.BOTTOM);

			if (phase != 9)
				setPhase(9);
			// The cursor sprite is placed on row menuIndex, and its animation advances here in
			// paint.
			sprite.setPos(x, y + spacing * menuIndex);
			sprite.draw(g);
			animate();

			Animation iconAnim = new Animation(SpriteType.anims[areaId]);
			for (int i = 0; i <= menuCount; i++) {
				iconAnim.setFrame(i);
				iconAnim.setPos(x, y);
				iconAnim.draw(g);
				y += spacing;
			}
			return;
		}
		super.paint(g);
	}

	public void updateEnd() {
		if (sprite.check(4)) {
			remove(false);
		}
	}
}
