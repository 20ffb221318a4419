/*
 * Holds the on-screen text state that World.tick counts down and World.paint draws: shown keeps
 * the latest message up, paused keeps the attack change up.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Gold, HP, the latest message and, for a while after a level-up, the attack change.
 */
public class Hud {
	public static int prevAtk, atk, shown, paused;
	public static String text = "";

	public static void pause(int ticks) {
		paused = ticks;
		// A pause also keeps the message up at least as long.
		shown = Math.max(shown, ticks);
	}

	static void tick() {
		if (shown > 0)
			shown--;
		if (paused > 0)
			paused--;
	}

	static void paint(Graphics g) {
		g.setColor(16777215);
		g.drawString("Va\u0300ng " + World.player.gold + "  HP " + World.player.stats[0], 2, 2,
				Graphics.TOP | Graphics.LEFT);
		if (shown > 0)
			g.drawString(text, 2, 20, Graphics.TOP | Graphics.LEFT);
		if (paused > 0)
			g.drawString("T\u00e2\u0301n c\u00f4ng " + prevAtk + " > " + atk, 120, 40,
					Graphics.TOP | Graphics.HCENTER);
	}
}
