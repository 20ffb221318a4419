package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the bag, the weapons and the bonuses, and the start of the game screen.
 */
public class Game extends MIDlet {
	public static Vector items = new Vector();
	public static Gear[] gears = { Gear.create(0, 0), Gear.create(0, 1), Gear.create(0, 2) };
	public static int[] bonuses = new int[11];

	static {
		gears[0].equipped = true;
	}

	protected void startApp() {
		World.load();
		World world = new World();
		world.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(world);
		new Thread(world).start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void addItem(int kind, int typeId, int count) {
		for (int i = 0; i < count; i++)
			items.addElement(Gear.create(kind, typeId));
	}

	public static void removeItem(int i) {
		items.removeElementAt(i);
	}

	/** The player's attack follows the equipped gear. */
	public static void refresh() {
		for (int i = 0; i < gears.length; i++)
			if (gears[i].equipped)
				World.player.stats[4] = gears[i].stats[4];
	}
}
