package unnamed;

import javax.microedition.lcdui.Graphics;

public class Panel {
	/** A filled box with a white edge; the color Integer.MIN_VALUE is a dark blue. */
	public static void draw(Graphics g, int x, int y, int w, int h, int color, int style) {
		g.setColor(color == Integer.MIN_VALUE ? 0x202040 : color);
		g.fillRect(x, y, w, h);
		g.setColor(16777215);
		g.drawRect(x, y, w - 1, h - 1);
	}
}
