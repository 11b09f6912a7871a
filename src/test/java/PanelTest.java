/*
 * Drives the running game through its panels: the stage dialog paged by OK into play, the left
 * soft key's menu opening a sub menu and then returning to play, and the boss's fall showing a win
 * message whose text stays centred before the next stage is set up. Each check reads state under
 * the canvas lock, between ticks.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PanelTest {
	@Test
	public void eachStageOpensWithItsDialogAndOkPagesItIntoPlay() {
		Phone.setUp(0);
		List dialog = List.instance;
		assertEquals(List.LIST_DIALOG, dialog.type);
		assertArrayEquals(new String[] { "Monsters hold the road.", "Arrows move, OK attacks.",
				"1 and 3 cast for 50 MP.", "Beat the guard and boss!" }, dialog.str);
		// Each OK tap lowers State_Sub_Action by one; with four lines the taps bring it to 3, 2
		// and 1, and the tap after the loop closes the dialog.
		for (int page = dialog.str.length; page > 1; page--) {
			int next = page - 1;
			Phone.tap(Phone.OK);
			Phone.waitFor(() -> Game.State_Sub_Action == next, "the next page");
		}
		synchronized (ARPGMIDlet.game) {
			// the world has waited: the role has not begun to enter
			assertEquals(20, Game.role.action);
			assertEquals(0, Game.role.frameIndex + Game.role.frameTick);
		}
		Phone.tap(Phone.OK);
		Phone.waitFor(() -> Game.state == Game.STATE_PLAY && Game.lists.isEmpty(), "the dialog to close into play");
		// tick sets scriptState back to 0 when it closes the dialog.
		assertEquals(0, Game.scriptState);
	}

	@Test
	public void theLeftSoftKeyOpensTheMenuWhoseChosenEntryOpensItsSubMenu() {
		Phone.stage(0);
		// SOFT_LEFT is -6, the raw code keyPressed takes for the menu.
		Phone.tap(Phone.SOFT_LEFT);
		Phone.waitFor(() -> List.instance.type == List.LIST_GAMEMENU && List.instance.keyCanPress, "the menu");
		List menu = List.instance;
		assertEquals(Game.STATE_PANEL, Game.state);
		Phone.tap(Phone.LEFT);
		// LEFT from the first entry wraps round to index 5.
		Phone.waitFor(() -> menu.index == 5, "the menu to wrap to its last entry");
		// OK kills the menu, and tick then opens /menu5.png as its sub menu.
		Phone.tap(Phone.OK);
		Phone.waitFor(() -> List.instance.type == List.LIST_GAMESONMENU && List.instance.keyCanPress, "the sub menu");
		assertFalse(Game.lists.contains(menu));
		assertEquals(Game.STATE_PANEL, Game.state);
		assertEquals(0x008080, StartTest.colourAt(List.instance.img[0], 0, 0));
		Phone.tap(Phone.OK);
		Phone.waitFor(() -> Game.state == Game.STATE_PLAY && Game.lists.isEmpty(), "play to go on");
	}

	@Test
	public void theBossesFallShowsTheWinThenSetsUpTheNextStageWithItsOwnImages() {
		// Stage 9's boss is 7 + 9 % 3 = 7, the Ogre.
		Phone.stage(9);
		Image lastNpc = Game.npc0Img;
		synchronized (ARPGMIDlet.game) {
			Game.enemies[0].isActive = false;
			Game.enemies[1].hp = 1;
		}
		Phone.press(Phone.OK);
		Phone.waitFor(() -> Game.state != Game.STATE_PLAY, "the boss to fall");
		Phone.release(Phone.OK);
		synchronized (ARPGMIDlet.game) {
			List message = (List) Game.lists.lastElement();
			assertEquals(List.LIST_MESSAGE, message.type);
			assertArrayEquals(new String[] { "Ogre", "is defeated!", "On to the next stage." }, message.str);
			// drawn further right, the text stays centred on the panel
			Image screen = Image.createImage(Game.gameWidth, Game.gameHeight);
			// The panel is moved only while the lock is held and is put back, so the live panel
			// never draws from the test's position.
			int x = message.x, y = message.y;
			message.x = 30;
			message.y = 40;
			message.draw(screen.getGraphics());
			message.x = x;
			message.y = y;
			int left = Game.gameWidth, right = 0;
			// White pixels are sought across the 142 pixels from x 30, on the middle row of the
			// first line; their centre must be 101, give or take 2.
			for (int i = 30; i < 30 + 142; i++) {
				if (StartTest.colourAt(screen, i, 40 + Game.fontHeight / 2) == 0xffffff) {
					left = Math.min(left, i);
					right = i;
				}
			}
			assertEquals(30 + 71, (left + right) / 2, 2);
			// A second win while the message is open adds nothing.
			Game.gameWin(9, 7);
			assertEquals(1, Game.lists.size());
		}
		// Stage 9 wraps to 0, with only the new dialog open.
		Phone.waitFor(() -> Game.vVariable[2].value == 0 && Game.lists.size() == 1, "the next stage, 0 after 9");
		assertEquals(List.LIST_DIALOG, List.instance.type);
		assertEquals(1, Game.enemies[0].resID);
		assertEquals(7, Game.enemies[1].resID);
		// The new stage's NPC must not keep the image of the last stage's NPC.
		assertNotSame(lastNpc, Game.enemies[0].imgRole);
		assertEquals(0x20c040, StartTest.colourAt(Game.enemies[0].imgRole, 0, 0));
		Phone.closeDialog();
	}
}
