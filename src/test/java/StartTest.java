import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StartTest {
	@Test
	public void theMidletBuildsTheFirstStageFromThePackedSpriteTable() {
		Phone.setUp(0);
		Image screen = Image.createImage(Game.gameWidth, Game.gameHeight);
		synchronized (ARPGMIDlet.game) {
			Sprite role = Game.role, npc = Game.enemies[0], boss = Game.enemies[1];
			assertEquals(28, Game.sprDataLength);
			// maxHp, maxMp and attack of resID 0, and the boss's maxHp (50, four times over)
			assertEquals(30, role.maxHp);
			assertEquals(100, role.maxMp);
			assertEquals(40, role.attack);
			assertEquals(200, boss.hp);
			assertEquals(1, npc.resID);
			assertEquals(7, boss.resID);
			assertSame(Game.npc0Img, npc.imgRole);
			// the role on the left facing right, the enemies to the right on its line facing left
			assertEquals(1, role.face);
			assertEquals(-1, npc.face);
			assertEquals(-1, boss.face);
			assertEquals(role.mapy, npc.mapy);
			assertEquals(role.mapy, boss.mapy);
			ARPGMIDlet.game.paint(screen.getGraphics());
			assertEquals(0x3060ff, colourAt(screen, role.mapx, role.mapy + 20));
			assertEquals(0x20c040, colourAt(screen, npc.mapx, npc.mapy + 20));
			assertEquals(0xc02020, colourAt(screen, boss.mapx, boss.mapy + 20));
		}
	}

	static int colourAt(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}
}
