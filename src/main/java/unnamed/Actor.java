/*
 * A level actor in fixed point, 256 units to the pixel, linked into World's index list. update
 * returns false while removed, while asleep outside the view, or on the tick its timer runs out;
 * otherwise it wakes once, counts hp down and steps the sprite. Flag bits sit in two words chosen
 * by the sign of the mask, boxes are built from the foot position, and remove unlinks the actor
 * from World's list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A thing in the level: the player, the creatures and what they spawn. Positions and velocities are
 * in 1/256 pixel; posY is the foot of the body.
 */
public class Actor {
	public int flags, state, typeIndex, posX, posY, velX, velY, accX, accY, phase, subState, surface, landAction;
	public int[] box = new int[4], playerBox = new int[4], stats = new int[5], params = new int[4];
	public Animation sprite;
	public boolean blocked, landed, keepAlive, flip, awake, removed;
	public int hp, timer, zone, areaId, waitTicks, gold, index;
	public short[] row;

	/**
	 * A negative mask tests flags, any other tests state; the top two bits are dropped first, so
	 * -2147483392 tests bit 256 of flags.
	 */
	public boolean testFlag(int f) {
		return ((f < 0 ? flags : state) & f & 0x3fffffff) != 0;
	}

	public void addFlag(int f) {
		if (f < 0)
			flags |= f & 0x3fffffff;
		else
			state |= f & 0x3fffffff;
	}

	/**
	 * Clears rather than sets: the masked bits go out of the word chosen by the sign, as in
	 * addFlag.
	 */
	public void setFlag(int f) {
		if (f < 0)
			flags &= ~(f & 0x3fffffff);
		else
			state &= ~(f & 0x3fffffff);
	}

	public boolean hasFlag(int m) {
		return (flags & m) != 0;
	}

	public boolean update() {
		if (removed)
			return false;
		if (!awake) {
			// A level actor sleeps until it comes within 120 pixels of the view.
			if (isNear(120, 120))
				return false;
			awake = true;
			onActivate();
		}
		// Only a set timer counts; on reaching zero the actor is removed and skips its animation,
		// so timer 1 ends it on the next update.
		if (timer > 0 && --timer == 0) {
			remove(false);
			return false;
		}
		if (hp > 0)
			hp--;
		animate();
		return true;
	}

	public void onActivate() {
		addFlag(1074266112);
	}

	public void paint(Graphics g) {
		g.setColor(typeIndex * 0x3b5d27 | 0x404040);
		sprite.setPos((posX >> 8) - Viewport.x, (posY >> 8) - Viewport.y);
		sprite.draw(g);
	}

	public static Actor spawn(int type, int x, int y, boolean flip) {
		Actor a = World.add(type, x, y, 0);
		a.zone = -1;
		a.flip = flip;
		a.awake = true;
		return a;
	}

	public short getParam(int id) {
		// p0 stands at column 7 of the level row.
		return row == null ? 0 : row[id - 16392];
	}

	public void setPhase(int p) {
		phase = p;
		resetAnim();
	}

	public void setSubState(int s) {
		subState = s;
	}

	public void resetAnim() {
		sprite.frame = sprite.bits = 0;
	}

	public void animate() {
		sprite.animate();
	}

	public int facing() {
		return flip ? -1 : 1;
	}

	public void fillBox(int part, int[] b) {
		// Half-width 8, or 24 for part 2, and 32 high above the foot: posX 100<<8 gives left 92
		// and right 108.
		int w = part == 2 ? 24 : 8;
		b[0] = (posX >> 8) - w;
		b[1] = (posY >> 8) - 32;
		b[2] = (posX >> 8) + w;
		b[3] = posY >> 8;
	}

	public boolean touches(Actor a) {
		fillBox(1, box);
		a.fillBox(1, playerBox);
		return Util.intersects(box, playerBox);
	}

	public boolean canHit(Actor o) {
		o.fillBox(1, playerBox);
		return o != this && Util.intersects(box, playerBox);
	}

	public boolean takeHit(Actor by) {
		// Subtracts the hitter's stats[4] from stats[0]; only a result of zero or less removes the
		// actor and returns true.
		stats[0] -= by.stats[4];
		hp = 10;
		if (stats[0] > 0)
			return false;
		remove(false);
		return true;
	}

	public void attack() {
		if (touches(World.player))
			World.player.damage(stats[4]);
	}

	public void applyGravity() {
		velX += accX;
		velY += accY;
		posX += velX;
		posY += velY;
		slide(box, facing(), 0);
	}

	public void slide(int[] box, int dir, int dy) {
		// Landing and blocking are the same test against the ground line; surface is read from the
		// 240-pixel stretch under posX, its index clamped to the array.
		landed = blocked = posY + dy >= World.GROUND << 8;
		if (blocked)
			posY = World.GROUND << 8;
		surface = World.ground[Math.max(0, Math.min((posX >> 8) / 240, World.ground.length - 1))];
	}

	public boolean isNear(int w, int h) {
		int x = (posX >> 8) - Viewport.x, y = (posY >> 8) - Viewport.y;
		return x < -w || x > 240 + w || y < -h || y > 320 + h;
	}

	public void remove(boolean b) {
		if (removed)
			return;
		removed = true;
		// Unlinks by moving the head or by pointing the predecessor past this index; the actors
		// slot itself is freed by World.tick on its next pass.
		if (World.firstActor == index)
			World.firstActor = World.nextActor[index];
		for (int i = World.firstActor; i != -1; i = World.nextActor[i])
			if (World.nextActor[i] == index)
				World.nextActor[i] = World.nextActor[index];
	}

	public void locate(int zone, int[] box) {
		System.arraycopy(World.zones[zone], 0, box, 0, 4);
	}

	public boolean isMoving() {
		return velX != 0 || velY != 0;
	}

	public int angle() {
		return (int) Math.toDegrees(Math.atan2(velY, velX));
	}

	public void message(int amount, String text, byte type) {
		Hud.text = text;
		Hud.shown = 60;
	}

	public void flash(int amount) {
		gold += amount;
	}

	public void damage(int n) {
		stats[0] = Math.max(0, stats[0] - n);
	}

	public void reset() {
		stats[0] = row[5];
	}

	public void equipSlot(int slot) {
		for (int i = 0; i < Game.gears.length; i++)
			Game.gears[i].equipped = i == slot;
		Game.refresh();
	}

	public boolean canReach(Actor a) {
		return Math.abs(posY - a.posY) < 32 << 8;
	}
}
