package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Placeholder art: an outlined rectangle with a bar for the frame. State bits: 4, the last frame has
 * been shown; 8, hold on the last frame.
 */
public class Animation {
	public int frames, frame, bits, x, y;

	public Animation(int frames) {
		this.frames = frames;
	}

	public void setFrame(int i) {
		frame = i;
	}

	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(int b) {
		bits |= b;
	}

	public boolean check(int b) {
		return (bits & b) != 0;
	}

	public void animate() {
		if (++frame < frames)
			return;
		bits |= 4;
		frame = check(8) ? frames - 1 : 0;
	}

	public void draw(Graphics g) {
		g.drawRect(x - 8, y - 32, 16, 32);
		g.fillRect(x - 8, y - 4, frame * 16 / frames, 4);
	}
}
