/*
 * Keeps up to 16 short-lived marks in a ring of {pixel x, pixel y, ticks}: spawn overwrites the
 * oldest slot with 10 ticks, tick counts them down and paint circles those still live.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Short-lived marks: a ring of 16 {x, y, ticks left}.
 */
public class Effects {
	static int[] marks = new int[48];
	private static int next;

	public static void spawn(int x, int y, int value, int facing, int layer) {
		marks[next] = x >> 8;
		marks[next + 1] = y >> 8;
		marks[next + 2] = 10;
		next = (next + 3) % marks.length;
	}

	static void tick() {
		for (int i = 2; i < marks.length; i += 3)
			if (marks[i] > 0)
				marks[i]--;
	}

	static void paint(Graphics g) {
		g.setColor(0xffff80);
		for (int i = 0; i < marks.length; i += 3)
			if (marks[i + 2] > 0)
				g.drawArc(marks[i] - Viewport.x - 4, marks[i + 1] - Viewport.y - 20, 8, 8, 0, 360);
	}
}
