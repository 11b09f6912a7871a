/*
 * Runs one on-screen panel (dialog, game menu, submenu or message box) that slides in with
 * acceleration, holds, and slides out after a confirm key or a timeout. The constructor sets
 * direction and acceleration from the signs of vx and vy. Each frame, move() advances position and
 * text scroll, keyPressed() handles input and draw() renders by type. The static instance marks
 * the focused panel, the only one that scrolls, and Game.State_Sub_Action is shared with the game
 * as the count of dialog lines left.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class List {
	public int x, y, scrollY;
	public int listHeight;
	public static List instance;
	public static final int lineHeight = Game.fontHeight;

	public static final int scrollHeight = 2 * lineHeight;
	public int stopX, stopY;
	public Image[] img;
	public Image diaHeadImg;
	public String[] str;
	public int line, time;
	public int vx, vy, vaccX, vaccY;
	public static final int lineTime = 1;
	public static final int scrollVy = -2;
	public static final int vaccValueX = 20;
	public static final int vaccValueUPY = 3;
	public static final int vaccValueDOWNY = 25;
	public static final byte LIST_DIALOG = 0;
	public static final byte LIST_GAMEMENU = 1;
	public static final byte LIST_GAMESONMENU = 2;
	public static final byte LIST_MESSAGE = 3;
	public byte type = LIST_DIALOG;
	public static byte DIALOG_ROLE = 0;
	public static byte DIALOG_NPC = 1;
	public byte list_dia_type = DIALOG_ROLE;

	public static final byte MOVE_UP = -1;
	public static final byte MOVE_MIDDLE = 0;
	public static final byte MOVE_DOWN = 1;
	public static final byte MOVE_LEFT = -2;
	public static final byte MOVE_RIGHT = 2;
	/**
	 * Leaving sets dir to -oldDir, so each constant's opposite is its negation: UP -1 and DOWN 1,
	 * LEFT -2 and RIGHT 2.
	 */
	public byte dir = MOVE_UP, oldDir = dir;
	public boolean keyCanPress = false;
	public boolean listDead = false;
	public byte oldState = Game.STATE_PLAY;
	public int index;
	public boolean isMoveOk = false;
	public int npcSayID;

	List(Image[] img, String[] str, int x, int y, int stopX, int stopY,
			int vx, int vy, int listHeight, byte type) {
		this.img = img;
		this.str = str;
		if (this.str != null) {
			// draw() shows str[str.length - State_Sub_Action], so three lines show str[0], str[1],
			// then str[2] as the count falls.
			Game.State_Sub_Action = (byte) this.str.length;
		}
		this.x = x;
		this.y = y;
		this.stopX = stopX;
		this.stopY = stopY;
		this.vx = vx;
		this.vy = vy;
		this.listHeight = listHeight;
		this.type = type;
		// Upward entry speeds up: vy -2 moves -2, -5, -8 pixels per frame.
		if (vy < 0) {
			this.vaccY = -vaccValueUPY;
		} else if (vy > 0) {
			this.vaccY = vaccValueDOWNY;
			this.dir = MOVE_DOWN;
			this.oldDir = dir;
		}
		// Message boxes grow to fit their text: three lines give 3 * fontHeight + 15 pixels.
		if (this.type == LIST_MESSAGE) {
			this.vaccY = 1;
			if (Game.State_Sub_Action > 1) {
				this.listHeight = (Game.State_Sub_Action * Game.fontHeight) + 15;
			}
		}

		if (vx < 0) {
			this.vaccX = -vaccValueX;
			this.dir = MOVE_LEFT;
			this.oldDir = dir;
		} else if (vx > 0) {
			this.vaccX = vaccValueX;
			this.dir = MOVE_RIGHT;
			this.oldDir = dir;
		}
	}

	public void move() {
		if (listDead == true) {
			return;
		}

		switch (dir) {
		case MOVE_UP:
		case MOVE_DOWN:
			// Message boxes move in until stopY, wait 15 frames, then reverse and are dead once
			// above -listHeight, without restoring Game.state.
			if (type == LIST_MESSAGE) {
				if (dir == MOVE_UP) {
					y += vy;
					vy += vaccY;
					if (y < -listHeight) {
						y = -listHeight;
						listDead = true;
					}
				} else if (dir == oldDir) {
					if (y < stopY) {
						y += vy;
						vy += vaccY;
					} else {
						time++;
						if (time >= 15) {
							dir = (byte) -oldDir;
							vy = 0;
							vx = 0;
							vaccY = -vaccY;
							vaccX = -vaccX;
						}
					}
				}
				break;
			}
			y += vy;
			vy += vaccY;
			// Other vertical panels hold at stopY in MOVE_MIDDLE. Once the key reverses them, they
			// die when fully off screen and Game.state returns to oldState.
			if (oldDir == MOVE_UP) {
				if (dir == oldDir) {
					if (y < stopY) {
						y = stopY;
						dir = MOVE_MIDDLE;
					}
				} else {
					if (y > Game.gameHeight + listHeight) {
						y = Game.gameHeight + listHeight;
						listDead = true;
						Game.state = oldState;
					}
				}
			} else {
				if (dir == oldDir) {
					if (y > stopY) {
						y = stopY;
						dir = MOVE_MIDDLE;
					}
				} else {
					if (y < -listHeight) {
						y = -listHeight;
						listDead = true;
						Game.state = oldState;
					}
				}
			}
			break;
		case MOVE_MIDDLE:
			time++;
			if (this.str == null) {
				this.keyCanPress = true;
				break;
			}
			// Only the focused panel scrolls, 2 pixels per frame. Text taller than two lines
			// scrolls until its full height has passed, so 3 lines of 10 pixels clamp at -30.
			// Shorter text undoes each further step. Either end enables the key for NPC dialog or
			// sets isMoveOk otherwise.
			if (time % lineTime == 0 && instance == this) {
				scrollY += scrollVy;
				if (-scrollY > scrollHeight) {
					if ((str.length * lineHeight) >= scrollHeight) {
						if (-scrollY > str.length * lineHeight) {
							scrollY = -str.length * lineHeight;
							if (list_dia_type == DIALOG_NPC)
							{
								this.keyCanPress = true;
							} else {
								isMoveOk = true;
							}
						}
					} else {
						if (list_dia_type == DIALOG_NPC)
						{
							this.keyCanPress = true;
						} else {
							isMoveOk = true;
						}
						scrollY += -scrollVy;
					}
				}
			}
			break;
		case MOVE_RIGHT:
		case MOVE_LEFT:
			if (dir == MOVE_LEFT) {
				x += vx;
				vx += vaccX;
				// Leftward exit parks at x -130 once past -(gameWidth - 50); rightward entry moves
				// until x reaches -50.
				if (x < -(Game.gameWidth - 50)) {
					x = -130;
					listDead = true;
				}
			} else if (dir == oldDir) {
				if (x < -50) {
					x += vx;
					vx += vaccX;
				} else {
					time++;
					if (time >= 45) {

					}
				}
			}
			break;
		}

	}

	public void keyPressed(int keyCode) {
		if (listDead == true) {
			return;
		}
		if (keyCanPress == true) {
			// Key -5 reverses the panel: speeds are zeroed and accelerations negated.
			if (Game.keyValue(keyCode) == -5) {
				this.keyCanPress = false;
				dir = (byte) (-oldDir);
				vy = 0;
				vx = 0;
				vaccY = -vaccY;
				vaccX = -vaccX;
			}
			if (type == LIST_GAMEMENU) {
				switch (Game.keyValue(keyCode)) {
				case -4:
					index++;
					// Menu selection wraps over six slots, 0 to 5.
					if (index > 5) {
						index = 0;
					}
					break;
				case -3:
					index--;
					if (index < 0) {
						index = 5;
					}
					break;
				}
			}
		}

		// Dialog advance ignores keyCanPress; at the last line it keeps the count at 1 and sets
		// Game.scriptState to 3.
		if (type == LIST_DIALOG) {
			switch (Game.keyValue(keyCode)) {
			case -5:
				if (Game.State_Sub_Action > 1) {
					Game.State_Sub_Action--;
				} else {
					Game.State_Sub_Action = 1;
					Game.scriptState = 3;
				}
				break;
			}
		}

	}

	public void setFocus() {
		instance = this;
	}

	public boolean isFocus() {
		return instance == this;
	}

	public void draw(Graphics g) {
		if (listDead == true) {
			return;
		}

		g.setClip(0, 0, Game.gameWidth, Game.gameHeight);
		switch (type) {
		case LIST_DIALOG:
			g
					.drawImage(diaHeadImg, Game.gameWidth - diaHeadImg.getWidth()
							- 4, Game.gameHeight - diaHeadImg.getHeight() - 2,
							0);
			// index is a blink counter here: the white circle covers the head when it is 2 or 4.
			index++;
			if (index < 5) {
				if (index % 2 == 0) {
					g.setColor(0xffffff);
					g
							.fillArc(Game.gameWidth - diaHeadImg.getWidth() - 4, Game.gameHeight
									- diaHeadImg.getHeight() - 2, diaHeadImg.getWidth(), diaHeadImg.getHeight(), 0, 360);
				}
			}
			g.setColor(0xffffff);
			int baseY = 97 + 98;
			g
					.drawString(
							this.str[this.str.length - Game.State_Sub_Action], 6,
							(baseY + ((Game.gameHeight - baseY - (Game.smallFont.getHeight() * 2) - (Game.smallFont
									.getHeight() >> 2)) >> 1)), 0);
			break;
		case LIST_GAMEMENU:
			g.setClip(x, y, img[0].getWidth(), img[0].getHeight());
			g.drawImage(img[0], x, y, 0);

			break;
		case LIST_GAMESONMENU:
			ARPGMIDlet.game.drawMenuList(g, this.img, x, y, Game.gameWidth,
					Game.gameHeight);
			break;
		case LIST_MESSAGE:
			ARPGMIDlet.game.drawListBack(g, x, y - 5, 142, listHeight);
			g.setColor(0xffffff);
			for (int i = 0; i < str.length; i++) {
				g.drawString(str[i], x + (142 >> 1), y - 5 + 5 + i
						* Game.fontHeight, Graphics.TOP | Graphics.HCENTER);
			}
			break;
		}
	}
}
