/*
 * Starts the MIDlet in a headless emulator, waits up to about five seconds for the level, checks
 * that every row is listed, then holds right for half a second and expects the player to move
 * right.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {
	@Test
	public void theMidletLoadsTheLevelAndItsLoopWalksThePlayer() throws Exception {
		System.setProperty("java.awt.headless", "true");
		World.player = null;
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--resizableDevice", "240", "320",
				"unnamed.Game" });
		for (int i = 0; i < 100 && World.player == null; i++)
			Thread.sleep(50);
		int listed = 0;
		for (int i = World.firstActor; i != -1; i = World.nextActor[i])
			listed++;
		assertEquals(World.level.length, listed);
		int x = World.player.posX;
		Input.key(8, true);
		Thread.sleep(500);
		Input.key(8, false);
		assertTrue(World.player.posX > x);
	}
}
