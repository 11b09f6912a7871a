/*
 * Builds a stage from the packed resources, then a thread calls tick and repaint about every 66
 * ms. Each tick first closes the focused panel when scriptState reaches 3, moves the world only in
 * STATE_PLAY, then moves every open panel and drops the dead ones: a dead game menu opens its sub
 * menu, and a dead message advances the stage and sets it up again. The key handlers, tick and
 * paint are synchronized on the canvas, so none of them sees a half-finished tick, and the tests
 * lock the same object to read state between ticks. The world lives in static fields, which other
 * classes and the tests reach without the instance.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas and its loop of about 15 ticks a second. The world (the sprites and the
 * particle groups) moves only in play, state 6; while a panel holds the game, state is
 * STATE_PANEL and the keys go to the focused panel.
 */
public class Game extends Canvas implements Runnable {
	/**
	 * The logical screen: sprites walk within it, panels start off it and the clip is set to it.
	 */
	public static final int gameWidth = 176;
	public static final int gameHeight = 208;
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final int fontHeight = smallFont.getHeight();

	public static final byte STATE_PLAY = 6;
	public static final byte STATE_PANEL = 7;
	/**
	 * Starts as play, but the constructor's setUpStage opens the first dialog, so the loop begins
	 * in STATE_PANEL.
	 */
	public static byte state = STATE_PLAY;
	public static byte State_Sub_Action;
	/**
	 * tick treats 3 as a request to close List.instance and return to play, and then sets it back
	 * to 0.
	 */
	public static int scriptState;
	// the view's vertical offset, added to everything the world draws
	public static int y;

	public static Sprite role;
	public static Sprite[] enemies;
	// vVariable[2] is the stage, 0 to 9
	public static ScriptVariable[] vVariable = new ScriptVariable[3];
	public static Random random = new Random();
	public static boolean kOK;
	public static boolean worldStop;
	/**
	 * play turns a match here into one hurt effect (type 101) on that enemy, then sets it back to
	 * -1 in the same tick.
	 */
	public static int currentHitNpcID = -1;
	public static int oldComboTrue;

	/**
	 * Indexed by resID; gameWin puts the name of the defeated sprite on the message's first line.
	 */
	public static final String[] TXT_SPR = { "Hero", "Bandit", "Wildcat",
			"Devil", "Ghost", "Wolf", "Bat", "Ogre", "Troll", "Lich" };
	public static final String[] TXT_SPRHIT = { "hit0.png", "hit1.png",
			"hit1.png", "hit1.png", "hit1.png", "hit1.png", "hit1.png",
			"hit1.png", "hit1.png", "hit1.png" };
	// sprite table: record length, then one record of 14 int16 fields for each resID
	public static byte[] sprData;
	/**
	 * The first two bytes of sprData, big-endian: bytes 0x00 and 0x1C give 28, the value StartTest
	 * expects.
	 */
	public static int sprDataLength;

	public static Image npc0Img, npc1Img;
	public static Image starImg, lightImg, slashImg, slashImg1;

	static Pack pack;
	/**
	 * Particle groups, moved and collided in play and drawn after the sprites.
	 */
	static Vector groups = new Vector();
	/**
	 * Open panels, moved in tick and drawn last, on top of the world.
	 */
	static Vector lists = new Vector();
	boolean running = true;
	// the arrow held, as keyValue gives it, or 0
	int key;

	public Game() {
		setFullScreenMode(true);
		// The pack must exist before anything else is read, since loadImage and every resource
		// below go through it.
		pack = new Pack("/res.pak");
		sprData = pack.getBytes("/spr.dat");
		sprDataLength = ((sprData[0] & 0xff) << 8) | (sprData[1] & 0xff);
		starImg = loadImage("/star.png");
		lightImg = loadImage("/light.png");
		slashImg = loadImage("/slash.png");
		slashImg1 = loadImage("/slash1.png");
		// Filled before setUpStage, which reads vVariable[2].value.
		for (int i = 0; i < vVariable.length; i++) {
			vVariable[i] = new ScriptVariable();
		}
		setUpStage();
	}

	/**
	 * The stage of vVariable[2]: the role on the left facing right, the stage's NPC and boss on
	 * its line to the right facing left, then the stage's opening dialog.
	 */
	static void setUpStage() {
		int stage = vVariable[2].value;
		// Cleared before the new sprites are built; the tests find the NPC's image in npc0Img
		// afterwards and expect it to differ from the last stage's.
		npc0Img = null;
		npc1Img = null;
		// Attacks, effects and pickups of the last stage do not carry over.
		groups.removeAllElements();
		y = 0;
		role = new Sprite(0, 0);
		role.x = role.mapx = 30;
		role.y = role.mapy = 110;
		// The NPC is resID 2 on stages 3 to 6 and 8 and 1 otherwise; the boss cycles 7, 8, 9 by
		// stage % 3, so stage 9 gives 7 again.
		enemies = new Sprite[] {
				new Sprite((stage >= 3 && stage <= 6) || stage == 8 ? 2 : 1, 1),
				new Sprite(7 + stage % 3, 2) };
		for (int i = 0; i < enemies.length; i++) {
			// Enemies stand at x 110 and 150, to the right of the role at 30.
			enemies[i].mapx = 110 + 40 * i;
			enemies[i].mapy = role.mapy;
			enemies[i].turnAround(0);
		}
		List dialog = new List(null, lines(pack.loadString("/talk.txt")), 0,
				gameHeight, 0, 0, 0, -1, 0, List.LIST_DIALOG);
		dialog.diaHeadImg = loadImage("/head.png");
		// open sets STATE_PANEL, so the world waits until the dialog is gone.
		open(dialog);
	}

	static void open(List list) {
		list.setFocus();
		lists.addElement(list);
		state = STATE_PANEL;
	}

	public void run() {
		while (running) {
			tick();
			repaint();
			try {
				Thread.sleep(66);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Runs under the canvas lock, so keys and paint never interleave with a half-moved world.
	 */
	synchronized void tick() {
		if (scriptState == 3) {
			List.instance.listDead = true;
			scriptState = 0;
			state = STATE_PLAY;
		}
		if (state == STATE_PLAY) {
			play();
		}
		// The index steps back after a removal so the element that slides into slot i is not
		// skipped.
		for (int i = 0; i < lists.size(); i++) {
			List list = (List) lists.elementAt(i);
			list.move();
			if (list.listDead) {
				lists.removeElementAt(i--);
				if (list.type == List.LIST_GAMEMENU) {
					// The menu's chosen index names the sub menu image, e.g. index 5 loads
					// /menu5.png; it starts a full screen height above the view.
					open(new List(new Image[] { loadImage("/menu" + list.index
							+ ".png") }, null, 0, -gameHeight, 0, 0, 0, 1,
							gameHeight, List.LIST_GAMESONMENU));
				} else if (list.type == List.LIST_MESSAGE) {
					// Wraps after the last stage: 9 becomes 0.
					vVariable[2].value = (vVariable[2].value + 1) % 10;
					setUpStage();
				}
			}
		}
	}

	void play() {
		if (key != 0) {
			// Arrows are held as -1 to -4, so -key gives 1 to 4; right, -4, becomes 4.
			role.setKeyDir(-key);
			if (role.currentDir == (role.face == 1 ? 4 : 3)) {
				role.turnAround(role.currentDir);
			}
			role.screenMove(role.currentDir, 0, 0, gameWidth, gameHeight,
					role.stepSize);
		}
		// Index -1 stands for the role, so one loop updates it and every enemy.
		for (int i = -1; i < enemies.length; i++) {
			Sprite sp = (i < 0) ? role : enemies[i];
			if (!sp.isActive) {
				continue;
			}
			sp.updateDraw();
			if (sp.drawFinish && sp.action != 0) {
				// The role's action 14 rebuilds the stage, and the return keeps the rest of this
				// tick off the sprites setUpStage has replaced.
				if (sp == role && sp.action == 14) {
					setUpStage();
					return;
				} else if (sp != role && sp.action == 8) {
					sp.isActive = false;
					// The pickup's type is 10 to 15: >>> 1 clears the sign bit, so the remainder
					// by 6 is never negative.
					addGroup("/item.png", sp.mapx, sp.mapy + 30, 0,
							10 + (random.nextInt() >>> 1) % 6, sp.ID);
				} else {
					sp.changeState(0);
				}
			}
		}
		// Dead groups are removed only after their move and collisions in this tick.
		for (int i = 0; i < groups.size(); i++) {
			ParticleGroup group = (ParticleGroup) groups.elementAt(i);
			group.move();
			group.collision(role);
			for (int j = 0; j < enemies.length; j++) {
				group.collision(enemies[j]);
			}
			if (group.isDead) {
				groups.removeElementAt(i--);
			}
		}
		for (int j = 0; j < enemies.length; j++) {
			if (enemies[j].ID == currentHitNpcID) {
				addGroup(enemies[j].imageName, enemies[j].mapx,
						enemies[j].mapy + 10, 0, 101, enemies[j].ID);
			}
		}
		currentHitNpcID = -1;
		// The flag is cleared at once, so each hit on the role adds one effect.
		if (role.isCol) {
			addGroup(role.imageName, role.mapx, role.mapy + 10, 0, 102, role.ID);
			role.isCol = false;
		}
		// While OK is held the role attacks each time it is back at action 0: one power shot of
		// spType while sp lasts, plain type 0 after that.
		if (kOK && role.action == 0) {
			role.changeState(19);
			if (role.sp > 0) {
				role.sp--;
				fire(role.spType);
			} else {
				fire(0);
			}
		}
		for (int j = 0; j < enemies.length; j++) {
			Sprite e = enemies[j];
			// Each standing enemy on the role's line attacks with a chance of one in 30 each tick,
			// about once every two seconds.
			if (e.isActive && e.action == 0 && e.fightYCheck(role.mapy)
					&& (random.nextInt() >>> 1) % 30 == 0) {
				e.changeState(6);
				addGroup("/atk200.png", e.mapx, e.mapy + 10, e.attack, 200, e.ID);
			}
		}
	}

	/**
	 * Throws a group of the role's from its chest, on the line where it hits.
	 */
	static void fire(int type) {
		// The image follows the type, e.g. type 2 loads /atk2.png.
		addGroup("/atk" + type + ".png", role.mapx, role.mapy + 10,
				role.attack, type, role.ID);
	}

	static void cast(int type) {
		// With 49 MP nothing happens; 100 MP pays for exactly two casts.
		if (role.mp >= 50) {
			role.mp -= 50;
			worldStop = true;
			fire(type);
		}
	}

	static void addGroup(String image, int mapx, int mapy, int attack,
			int type, int npcId) {
		// The image is loaded through the pack on each call.
		groups.addElement(new ParticleGroup(loadImage(image), mapx, mapy,
				attack, type, npcId));
	}

	protected synchronized void keyPressed(int keyCode) {
		int value = keyValue(keyCode);
		// OK is tracked in every state, but only play reads kOK.
		if (value == -5) {
			kOK = true;
		}
		if (state != STATE_PLAY) {
			// While a panel holds the game, every key goes to the focused panel and nothing
			// reaches the world.
			List.instance.keyPressed(keyCode);
		} else if (value >= -4 && value <= -1) {
			key = value;
		} else if (value == -6) {
			// The raw code -6 opens the menu, placed its own height above the view.
			Image menu = loadImage("/menu.png");
			open(new List(new Image[] { menu }, null, 0, -menu.getHeight(), 0,
					0, 0, 1, menu.getHeight(), List.LIST_GAMEMENU));
		} else if (getGameAction(keyCode) == GAME_A) {
			// The tests reach these casts with the keys '1' and '3'.
			cast(3);
		} else if (getGameAction(keyCode) == GAME_B) {
			cast(4);
		}
	}

	protected synchronized void keyReleased(int keyCode) {
		int value = keyValue(keyCode);
		if (value == -5) {
			kOK = false;
		}
		// Only releasing the arrow still held clears it, so letting go of an older arrow after
		// pressing a new one keeps the new one.
		if (value == key) {
			key = 0;
		}
	}

	/**
	 * Drawn in order: black, the role, the enemies, the groups, then the panels on top; the world
	 * is shifted by y.
	 */
	protected synchronized void paint(Graphics g) {
		g.setClip(0, 0, getWidth(), getHeight());
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		role.draw(g, 0, y);
		for (int i = 0; i < enemies.length; i++) {
			enemies[i].draw(g, 0, y);
		}
		for (int i = 0; i < groups.size(); i++) {
			((ParticleGroup) groups.elementAt(i)).paint(g, 0, y);
		}
		for (int i = 0; i < lists.size(); i++) {
			((List) lists.elementAt(i)).draw(g);
		}
	}

	/**
	 * Shows the message of the boss's defeat; once it has gone the next stage is set up. The
	 * world waits meanwhile, and a call while a win is under way does nothing.
	 */
	public static void gameWin(int stage, int resID) {
		// Once the message is open the state is STATE_PANEL, so a second call returns without
		// adding another.
		if (state != STATE_PLAY) {
			return;
		}
		List message = new List(null, lines(TXT_SPR[resID] + "\n"
				+ pack.loadString("/win.txt")), 0, 0, 0, 60, 0, 1, 0,
				List.LIST_MESSAGE);
		// Added directly, without the focus open gives, starting above the screen by its own
		// height.
		message.y = -message.listHeight;
		lists.addElement(message);
		state = STATE_PANEL;
	}

	/**
	 * Splits on '\n', always keeping the last piece: "a\nb" gives two lines, "a\n" ends with an
	 * empty one and "" gives one empty line.
	 */
	static String[] lines(String text) {
		Vector v = new Vector();
		int start = 0;
		for (int end; (end = text.indexOf('\n', start)) >= 0; start = end + 1) {
			v.addElement(text.substring(start, end));
		}
		v.addElement(text.substring(start));
		String[] lines = new String[v.size()];
		v.copyInto(lines);
		return lines;
	}

	public static Image loadImage(String name) {
		return pack.loadImage(name);
	}

	/**
	 * Four bytes, big-endian.
	 */
	public static int byteToInt(byte[] b) {
		// Masking with 0xff keeps negative bytes from spreading their sign: {0, 0, 1, 2} gives
		// 258.
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16)
				| ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	/**
	 * -1 up, -2 down, -3 left, -4 right and -5 fire, by the key's game action; any other key
	 * unchanged.
	 */
	public static int keyValue(int keyCode) {
		// Reads the MIDlet's static game, so it works only once the game exists.
		switch (ARPGMIDlet.game.getGameAction(keyCode)) {
		case UP:
			return -1;
		case DOWN:
			return -2;
		case LEFT:
			return -3;
		case RIGHT:
			return -4;
		case FIRE:
			return -5;
		}
		// Other codes pass through, so keyPressed compares the left soft key's raw -6.
		return keyCode;
	}

	public static void drawMirrorImage(Graphics g, Image img, int x, int y,
			int anchor) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(),
				javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, x, y, anchor);
	}

	public static void addHP(int n) {
		// Capped at maxHp; a negative n is not floored.
		role.hp = Math.min(role.hp + n, role.maxHp);
	}

	public static void addMP(int n) {
		role.mp = Math.min(role.mp + n, role.maxMp);
	}

	public void drawListBack(Graphics g, int x, int y, int w, int h) {
		g.setColor(0x203060);
		g.fillRect(x, y, w, h);
	}

	public void drawMenuList(Graphics g, Image[] img, int x, int y, int w,
			int h) {
		drawListBack(g, x, y, w, h);
		// Images are stacked downward from y, each at the left edge x.
		for (int i = 0; i < img.length; i++) {
			g.drawImage(img[i], x, y, 0);
			y += img[i].getHeight();
		}
	}
}
