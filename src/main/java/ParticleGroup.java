/*
 * Runs one group of particles that share an image, a damage value, a spawning sprite and a type
 * code. The constructor calls init, which uses the type to lay out the particles and the animation
 * frame count. Each tick the game loop calls move to advance and age the particles, paint to draw
 * them, and collision once for each sprite. Types below 10 damage sprites, 10 to 19 are pickups
 * for sprite ID 0, and 200 and up hurt the role. Once no particle is live, free drops the image
 * and collision stops reacting.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ParticleGroup {

	/**
	 * Particles created by init; each has a position, a velocity, an age (time), a life and its
	 * own isDead flag.
	 */
	Particle par[];
	Image img = null;
	boolean isDead = false;
	int width;
	int height;
	int attack;
	/**
	 * Type picks the layout in init, the drawing branch in paint and the effect in collision.
	 */
	int type;// ±©?? 1ƒ‹ÁÈÉ± 2ÀÑÑø×Å²½·¥É± 3´ýÉ 4Ì«ÑôÉ± 5¿Ö¹íÉ± 10ÉÏÉí 11ÕÙ»½ 12»Ö¸´ÉµÒ©
	/**
	 * Advanced once per paint; taken modulo frameMax to choose the animation frame.
	 */
	int framePoint;
	int frameMax;
	int mapx, mapy;
	/**
	 * Collision never damages the sprite whose ID equals this value.
	 */
	int npcId;//²»ÄÜÉ±×Ô¼º
	boolean isMove;

	public ParticleGroup(Image img, int x, int y, int attack, int type,
			int npcId) {
		this.attack = attack;
		this.img = img;
		this.mapx = x;
		this.mapy = y;
		framePoint = 0;
		this.type = type;
		this.npcId = npcId;
		isMove = true;
		// img must be non-null before this call, because init reads its width.
		init(this.type);
	}

	public void init(int type) {
		switch (type) {
		case 0:// Ä§ËýÃð¹í²Ù×÷£¬Ö®ºó¸Ä
		case 1:// Ä§ËýÃð¹í
		case 2:// Ä§ËýÃð¹í
			par = new Particle[1];
			// Travels right at 13 per step when Game.role.face is 1, otherwise left at 13.
			par[0] = new Particle(mapx, mapy,
					(Game.role.face == 1) ? 13 : -13, 0, 30);
			this.frameMax = 1;
			break;

		case 4:// Ì«ÑôÉ±x√÷·Å£ÿ÷ù
			par = new Particle[2];
			par[0] = new Particle(mapx, mapy, 10, -20, 30);
			// The second particle starts one screen width plus one image width to the right and
			// moves left, so the two move toward each other while both rise at 20 per step.
			par[1] = new Particle(mapx + Game.gameWidth + img.getWidth(), mapy,
					-15, -20, 30);
			this.frameMax = 1;
			break;
		case 3:// ´ýÉ±x√÷·Å£ÿ÷Ã
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 9);
			this.frameMax = 2;
			break;
		case 10:// ÎïÆ·
			par = new Particle[1];
			// Pickups stay still for 300 steps; paint makes them blink near the end.
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 11:// ÎïÆ·
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 12:// ÎïÆ·
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 13:// Ñª
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 14:// ÄÉ
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 15:// ÄÉ
			par = new Particle[1];
			par[0] = new Particle(mapx, mapy, 0, 0, 300);
			this.frameMax = 1;
			break;
		case 101:
			par = new Particle[3];
			par[0] = new Particle(mapx, mapy, 4, -2, 30);
			par[1] = new Particle(mapx - 6, mapy - 3, 4, -4, 30);
			par[2] = new Particle(mapx + 1, mapy + 4, -5, -4, 30);
			frameMax = 3;
			// These particles drift but paint draws them without frame animation.
			isMove = false;
			break;
		case 102:
			par = new Particle[4];
			par[0] = new Particle(mapx, mapy, 4, -2, 30);
			par[1] = new Particle(mapx - 6, mapy - 3, 4, -4, 30);
			par[2] = new Particle(mapx + 1, mapy + 4, -2, -4, 30);
			par[3] = new Particle(mapx + 2, mapy + 7, 8, 5, 30);
			frameMax = 3;
			isMove = false;
			break;
		case 200://Á£×ÓÔì³É¾Þ´óÉËº¦
			par = new Particle[4];
			par[0] = new Particle(mapx, mapy, 4, -1, 30);
			par[1] = new Particle(mapx, mapy, 4, -1, 30);
			par[2] = new Particle(mapx, mapy, -4, 1, 30);
			par[3] = new Particle(mapx, mapy, -4, 1, 30);
			frameMax = 1;
			break;
		}
		// The image is a strip of frameMax frames, so a 60-pixel image with 3 frames gives
		// 20-pixel frames; a type with no case leaves frameMax at 0, and this division then throws
		// ArithmeticException.
		this.width = img.getWidth() / frameMax;
		this.height = img.getHeight();
	}

	/**
	 * tempx and tempy are the camera offset added to map coordinates.
	 */
	public void paint(Graphics g, int tempx, int tempy) {
		for (int i = 0; i < par.length; i++) {
			if (!par[i].isDead) {
				if (type < 10) {
					// The clip is one frame wide, and the image is shifted left by whole frames;
					// with width 20, frameMax 2 and framePoint 5, frame 1 shows, drawn 20 pixels
					// left.
					g.setClip(par[i].mapx + tempx, par[i].mapy + tempy, width,
							height);
					// A leftward or still particle is drawn mirrored.
					if (par[i].vx > 0)
						g.drawImage(img, par[i].mapx + tempx - width
								* (framePoint % frameMax), par[i].mapy + tempy,
								0);
					else
						Game.drawMirrorImage(g, img, par[i].mapx + tempx
								- width * (framePoint % frameMax),
								par[i].mapy + tempy, 0);
				} else if (type < 20) {
					g.setClip(par[i].mapx + tempx, par[i].mapy + tempy, width,
							height);
					// After age 250, drawn only on even ages, which makes the pickup blink.
					if ((par[i].time < 250) || (par[i].time % 2 == 0))
						g.drawImage(img, par[i].mapx + tempx, par[i].mapy
								+ tempy, 0);
					// Star overlay cycle: frame 0 for framePoint 0 to 3, frame 1 for 4 to 7, frame
					// 0 for 8 to 11, nothing for 12 to 19, then reset at 20.
					g.setClip(par[i].mapx + tempx, par[i].mapy + tempy, 12, 11);
					if (framePoint < 4)
						g.drawImage(Game.starImg, par[i].mapx + tempx,
								par[i].mapy + tempy, 0);
					else if (framePoint < 8)
						g.drawImage(Game.starImg, par[i].mapx + tempx - 12,
								par[i].mapy + tempy, 0);
					else if (framePoint < 12)
						g.drawImage(Game.starImg, par[i].mapx + tempx,
								par[i].mapy + tempy, 0);
					else if (framePoint >= 20)
						framePoint = 0;
				} else if (type < 200) {
					g.setClip(par[i].mapx + tempx, par[i].mapy + tempy, width,
							height);
					// Without movement the image is not shifted, so the clip shows only frame 0.
					if (!isMove)
						g.drawImage(img, par[i].mapx + tempx, par[i].mapy
								+ tempy, 0);
					else
						g.drawImage(img, par[i].mapx + tempx - width
								* (framePoint % frameMax), par[i].mapy + tempy,
								0);

				} else {
					g.setClip(par[i].mapx + tempx, par[i].mapy + tempy, width,
							height);
					if (par[i].vx > 0)
						g.drawImage(img, par[i].mapx + tempx - width
								* (framePoint % frameMax), par[i].mapy + tempy,
								0);
					else
						Game.drawMirrorImage(g, img, par[i].mapx + tempx
								- width * (framePoint % frameMax),
								par[i].mapy + tempy, 0);
				}
			}
		}
		framePoint++;
	}

	/**
	 * A particle is marked dead in the step where its age passes life but still counts as live for
	 * that step, so the group ends one call later.
	 */
	public void move() {
		int liveCount = 0;
		for (int i = 0; i < par.length; i++) {
			if (!par[i].isDead) {
				par[i].mapx += par[i].vx;
				par[i].mapy += par[i].vy;
				par[i].time++;
				if (par[i].time > par[i].life) {
					par[i].isDead = true;
				}
				liveCount++;
				// Alternates Game.y by +2 and -2 each step, so it returns to its start every two
				// steps.
				if (type == 3) {
					if (par[i].time % 2 != 0)
						Game.y += 2;
					else
						Game.y -= 2;
				}
			}
		}
		if (liveCount == 0) {
			isDead = true;
			// Also releases the image, so paint must not be reached with a live particle after
			// this.
			free();
		}

	}

	public void free() {
		img = null;
		isDead = true;
		System.gc();
	}

	/**
	 * Tests each live particle against one sprite. Every hit returns, so at most one hit per call.
	 */
	public void collision(Sprite sp) {
		if (isDead) {
			return;
		}
		for (int i = 0; i < par.length; i++) {// ÂÖÑ¯
			if (par[i].isDead)
				continue;
			int x = par[i].mapx;
			int y = par[i].mapy;
			// Apart from type 3, a hit means the sprite covers one of five points: top centre,
			// left middle, right middle, bottom centre or centre. Other types also need |y - 10 -
			// sp.mapy| < 10, so with sp.mapy 100, y must be 101 to 119.
			if (type < 10) {
				// Type 3 tests no position: every call takes one hp from any active sprite other
				// than the spawner.
				if (type == 3) { // ´ýÉ±Ìø×²
					if (npcId != sp.ID && sp.isActive) {
						Game.currentHitNpcID = sp.ID;
						attack = 1;
						sp.hp--;
						if (sp.hp > 0) {
							if (sp.action != 7)
								sp.changeState(7);
						} else {
							sp.changeState(8);
							if (sp.resID == 7 || sp.resID == 8
									|| sp.resID == 9) {
								// Defeating a sprite with resID 7, 8 or 9 calls Game.gameWin.
								Game.gameWin(Game.vVariable[2].value, sp.resID);
							}
						}
					}
				} else if ((npcId != sp.ID)	
						&& (((type == 4|| type==3) && (sp
										.collisionAll(x + width / 2, y)
										|| sp.collisionAll(x, y + height / 2)
										|| sp.collisionAll(x + width, y
												+ height / 2)
										|| sp
												.collisionAll(x + width / 2, y
														+ height) || sp
										.collisionAll(x + width / 2, y
												+ height / 2))) || ((type != 4&&type!=3)&&
								(sp.collisionAll(x + width / 2, y)
										|| sp.collisionAll(x, y + height / 2)
										|| sp.collisionAll(x + width, y
												+ height / 2)
										|| sp
												.collisionAll(x + width / 2, y
														+ height) || sp
										.collisionAll(x + width / 2, y
												+ height / 2))
										&& Math.abs(y - 10 - sp.mapy) < 10))
										&& sp.isActive)	
										{	
					// With attack 50 and defend 20, the hit does 30.
					int atk = attack - sp.defend;
					if(atk<=0){
						// minimum damage is a random 11..20
						atk=Game.random.nextInt()>>>1;
						atk=(atk%10)+11;
					}
					sp.hp -= atk; 
					// Adding 10 to atk as well lets the refund below restore the whole hit.
					if(type==3||type==4)
					{
						sp.hp-=10;
						atk+=10;
					}
					if (sp.hp > 0) {
						switch(sp.resID)
						{
						case 1:
						case 2:
						case 7:
						case 8:
						case 9:
							// A sprite already in action 6, 7 or 8 gets its hp back, and the call
							// returns with the particle alive; other resIDs take the damage with
							// no state change.
							if(sp.action!=6&&sp.action!=7&&sp.action!=8)
									sp.changeState(7);
							else
								{
								sp.hp=sp.hp+atk;
								return;
								}
							break;
						}
					}else {
						switch(sp.resID)
						{
						case 1:
						case 2:
						case 7:
						case 8:
						case 9:
							if(sp.action!=6&&sp.action!=7&&sp.action!=8)
								{
								sp.changeState(8);

								if (sp.resID == 7 || sp.resID == 8
										|| sp.resID == 9) {
									Game.gameWin(Game.vVariable[2].value,sp.resID);

								}

								}
							else
								{
								sp.hp=sp.hp+atk;
								return;
								}
							break;
						}
					}
					// Types 3 and 4 pass through targets; all others are used up by a hit.
					if (type != 4&&type!=3)
						par[i].isDead = true;
					Game.currentHitNpcID = sp.ID;
					return;
				}
			} else if (type < 20) {
				// Only sprite ID 0 can collect, and only while Game.kOK is set and the role's
				// action is 0.
				if (sp.ID == 0) {
					if ((sp.collisionAll(x + width / 2, y)
							|| sp.collisionAll(x + width, y + height / 2)
							|| sp.collisionAll(x + width / 2, y + height) || sp
							.collisionAll(x + width / 2, y + height / 2))
							&& Game.kOK && (Game.role.action==0)) {// ¼ì²â½»»¥
						if(sp.hp>0)
							sp.changeState(12);
						if (type == 10) {
							// Same kind with charges left adds 3; otherwise charges reset to 3 of
							// the new kind, so spType 1 with sp 5 picking type 10 gives sp 3 and
							// spType 0.
							if (Game.role.spType == 0 && Game.role.sp > 0)
								Game.role.sp += 3;
							else {
								Game.role.sp = 3;
								Game.role.spType = 0;
							}
						} else if (type == 11) {
							if (Game.role.spType == 1 && Game.role.sp > 0)
								Game.role.sp += 3;
							else {
								Game.role.sp = 3;
								Game.role.spType = 1;
							}
						} else if (type == 12) {
							if (Game.role.spType == 2 && Game.role.sp > 0)
								Game.role.sp += 3;
							else {
								Game.role.sp = 3;
								Game.role.spType = 2;
							}
						} else if (type == 13) {
							Game.addHP(30);
						} else if (type == 14) {
							Game.addMP(50);
						} else if (type == 15) {
							Game.role.money += 500;
							Game.oldComboTrue = -1;
							Game.role.maxDir++;
						}
						par[i].isDead = true;
						return;
					}
				}
			} else if (type >= 200) {
				// Hits only a sprite with resID 0; the role's hp before the hit chooses state 13
				// or state 14.
				if (0 == sp.resID){// ¼ì²â½»»¥
					if ((sp.collisionAll(x + width / 2, y)
							|| sp.collisionAll(x, y + height / 2)
							|| sp.collisionAll(x + width, y + height / 2)
							|| sp.collisionAll(x + width / 2, y + height) || sp
							.collisionAll(x + width / 2, y + height / 2))) {
						if(Game.role.hp > 0) {
							if(Game.role.action != 13) {
								Game.role.isCol = true;
								Game.role.changeState(13);
							}
						}else{
							if(sp.action!= 14) {
								Game.role.isCol = true;
								Game.role.changeState(14);
							}
						}
						// Each hit costs the role 1 hp, taken after the state change.
						Game.role.hp--;
						par[i].isDead = true;
						return;
					}

				}
			}
		}

	}
}
