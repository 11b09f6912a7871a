/*
 * Builds one game character from a packed table of 16-bit values, then drives its frame animation,
 * drawing, movement and hit tests. The constructor reads its fields from Game.sprData in a fixed
 * order. A switch on resID then loads that kind's animation and image and sets its boxes,
 * overriding some table values. init resets position, facing and direction. changeState and
 * updateDraw step through the Animation tables, and draw renders the current frame plus effect
 * overlays, also writing Game.worldStop. screenMove shifts the screen position inside bounds and
 * mirrors each step into map coordinates through move, which the collision checks test against.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//游戏精灵类
public class Sprite {

    /**
     * Also picks this sprite's record offset in Game.sprData, its Game.TXT_SPRHIT image name and
     * the setup branch in the constructor.
     */
    int resID; //资源编号 在name数组中
    int ID; //精灵ID号

    String name; //名字
    int type; //类型
    int hp; //生命
    int maxHp; //生命上限
    int mp; //法力
    int maxMp; //法力上限
    int sp; //力量
    /**
     * Set from the same table value as sp; resID 0 resets it to 0.
     */
    int spType; //力量类型
    int maxDir; //方向上限
    int dirFrame;

    /**
     * Every branch of the constructor's switch sets this to 2; other resIDs keep the table value.
     * move applies it once vertically and twice horizontally.
     */
    int stepSize; //移动一帧的距离
    int attack; //攻击力
    int defend; //防御力
    int money; //金钱

    int level; //级别
    int exp; //经验
    /**
     * For resID 0, draw also uses this as a counter for the light effect while Game.worldStop is
     * set.
     */
    int nextExp; //升级所需经验

    int offx; //x轴偏移量
    int offy; //y轴偏移量
    int offFootX;
    int offFootY;
    boolean isDead = false;
    /**
     * When false, both updateDraw and draw return at once.
     */
    boolean isActive = true; //是否存在

    String imageName; //碰撞图片名

    boolean isCol; //是否和精灵碰撞
    /**
     * Set per resID in the constructor, e.g. att2 = 3 * 28 = 84 for resIDs 0, 1 and 3.
     */
    public int att0, att1, att2, att3; //攻击范围x0,y0
    public int col0, col1, col2, col3; //碰撞范围xc,yc
    public byte oldActState;
    boolean isAggress; //攻击
    boolean hasChance; //祝福之力的发动机会

    /**
     * Recomputed at the end of each draw as middleLine moved half the width toward the facing
     * side.
     */
    int midHead;
    int disNum; //浮动数字半径

    /**
     * Holds 1 or -1; init sets 1 and turnAround negates it; draw shifts its anchor and mirrors the
     * frame by it.
     */
    int face; //脸的方向
    /**
     * screenMove changes x and y, and move changes mapx and mapy, so the two pairs stay in step
     * only when moves go through screenMove.
     */
    int x, y, mapx, mapy; //xy为在屏幕的位置，mapxy在地图中的像素位置
    /**
     * setDir only ever stores 1 to 4; init starts it at 4.
     */
    byte currentDir; //当前方向
    Image[] frame; //碰撞框
    Image[] frameHead; //碰撞框
    int width, height;   //大小
    /**
     * Foot box relative to mapx and mapy, read by collision, fightXCheck and fightYCheck. The
     * constructor shifts footX left by half the width.
     */
    int footX, footY, footWidth, footHeight;
    /**
     * Set by updateDraw when the current action completes a loop; cleared by changeState.
     */
    boolean drawFinish;
    int ai; //智能方向


    /**
     * Byte cursor into Game.sprData; each readInt16 advances it by 2, so the constructor must read
     * fields in the record's exact order.
     */
    int dataReadPoint;
    Image imgRole; //精灵图片
    int frameIndex, frameTick, action,
            oldAction; //动作帧、动作数据、动作序号、旧动作序号
    /**
     * Supplies m_actions, which holds frame id and hold ticks in pairs per action, and m_nFrames,
     * which holds the frame count per action.
     */
    Animation animRole;

    public Sprite(int resID, int ID) {
        this.ID = ID;
        this.resID = resID; //资源序号
        this.name = Game.TXT_SPR[resID]; //名字
        // Skips 2 bytes at the start of the table, then whole records. For example, resID 3 starts
        // at byte 2 + 3 * Game.sprDataLength.
        this.dataReadPoint = 2 + resID * Game.sprDataLength;

        // The value is discarded, but the read still moves the cursor 2 bytes so the fields after
        // it line up.
        readInt16(); //AI文件编号

        type = readInt16(); //类型
        maxHp = readInt16(); //HP上限
        hp = maxHp;
        maxMp = readInt16(); //MP上限
        mp = maxMp;
        sp = spType = readInt16(); //力量类型
        money = 0;
        maxDir = readInt16(); //方向上限
        dirFrame = readInt16(); //每方向帧数

        stepSize = readInt16(); //角色在地图上一步的步长

        attack = readInt16(); //攻击力
        defend = readInt16(); //防御力
        footX = readInt16(); //碰撞左上角 相对于坐标原点
        footY = readInt16();
        footWidth = readInt16(); //碰撞方块长度
        footHeight = readInt16(); //碰撞方块长度
        // The leading "/" makes this a resource path from the root of the jar.
        imageName = "/" + Game.TXT_SPRHIT[resID];

        isDead = false;

        // Only the listed resIDs load an animation and an image here; any other resID keeps just
        // the table values.
        switch (this.resID) {
            case 0:
                animRole = new Animation();
                // If createImage throws, the exception is swallowed and imgRole stays null.
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/role.dat")));
                try {
                    imgRole = Image.createImage("/role.png");
                } catch (IOException e) {
                }
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                width = 25;
                height = 38;
                att1 = 10;
                att0 = -42;
                att2 = 3 * 28;
                att3 = 10 + 6;
                col0 = -13;
                col1 = 0;
                col2 = 26;
                col3 = 46;
                // Overrides the sp value read from the table for the player.
                sp = 3; //根据玩家来由这里调整
                maxDir = 0;
                spType = 0;
                break;
            case 1:
                // NPC1
            case 3:
                // Devil
                animRole = new Animation();
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/cpu0.dat")));
                // resIDs 1 and 3 share cpu0.dat, but only resID 1 takes an image here; resID 3
                // leaves imgRole unset.
                if (this.resID == 1) {
                    // The image is loaded once and cached in Game.npc0Img. Game.vVariable[2].value
                    // picks the variant at the first creation, and later sprites reuse it whatever
                    // that value becomes. Any value not listed leaves the cache null.
                    if (Game.npc0Img == null) {
                        if (Game.vVariable[2].value == 0) {
                            Game.npc0Img = Game.loadImage("/cpu0.png");
                        } else if (Game.vVariable[2].value == 1) {
                            Game.npc0Img = Game.loadImage("/cpu0_0.png");
                        } else if (Game.vVariable[2].value == 2) {
                            Game.npc0Img = Game.loadImage("/cpu0_1.png");
                        } else if (Game.vVariable[2].value == 7) {
                            Game.npc0Img = Game.loadImage("/cpu0_0.png");
                        } else if (Game.vVariable[2].value == 9) {
                            Game.npc0Img = Game.loadImage("/cpu0_1.png");
                        }
                    }
                    imgRole = Game.npc0Img;
                }
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                width = 10;
                height = 46;
                col0 = -13;
                col1 = 0;
                col2 = 26;
                col3 = 46;
                att0 = -42;
                att1 = 3;
                att2 = 3 * 28;
                att3 = 10 + 10;
                break;
            case 2:
                // CAT
                animRole = new Animation();
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/cpu1.dat")));
                // Same caching as Game.npc0Img, keyed on values 3, 4, 5, 6 and 8; any other value
                // leaves Game.npc1Img null.
                if (Game.npc1Img == null) {
                    if (Game.vVariable[2].value == 3) {
                        Game.npc1Img = Game.loadImage("/cpu1.png");
                    } else if (Game.vVariable[2].value == 4) {
                        Game.npc1Img = Game.loadImage("/cpu1_0.png");
                    } else if (Game.vVariable[2].value == 5 || Game.vVariable[2].value == 6 || Game.vVariable[2].value == 8) {
                        Game.npc1Img = Game.loadImage("/cpu1_1.png");
                    }
                }
                imgRole = Game.npc1Img;
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                width = 20;
                height = 46;
                col0 = -13;
                col1 = 0;
                col2 = 30;
                col3 = 46;
                att0 = -36;
                att1 = 3;
                att2 = 72;
                att3 = 10 + 10;
                break;
            case 7:
                // monstar1
                animRole = new Animation();
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/cpu2.dat")));
                try {
                    imgRole = Image.createImage("/cpu2.png");
                } catch (IOException e1) {
                }
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                // Gives 4 times the table HP while maxHp keeps the table value, e.g. maxHp 50
                // gives hp 200.
                hp = hp + hp * 3;
                width = 40;
                height = 46;
                col0 = -23;
                col1 = 0;
                col2 = 46;
                col3 = 46;
                att0 = -50;
                att1 = 1;
                att2 = 100;
                att3 = 10 + 20;
                break;
            case 8:
                // monstar2
                animRole = new Animation();
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/cpu3.dat")));
                try {
                    imgRole = Image.createImage("/cpu3.png");
                } catch (IOException e2) {
                    System.out.println("fail");
                }
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                // Gives 7 times the table HP, e.g. 50 becomes 350; maxHp stays unchanged.
                hp = hp + hp * 6;
                width = 40;
                height = 46;
                col0 = -23;
                col1 = 0;
                col2 = 46;
                col3 = 46;
                att0 = -65;
                att1 = 3;
                att2 = 130;
                att3 = 10 + 20;
                break;
            case 9:
                // monstar3
                animRole = new Animation();
                animRole.loadAnimation(new DataInputStream(this.getClass().getResourceAsStream("/lb.dat")));
                // Shares the Game.npc1Img cache with resID 2, so whichever of the two is created
                // first decides the image both use.
                if (Game.npc1Img == null) {
                    Game.npc1Img = Game.loadImage("/cpu4.png");
                }
                imgRole = Game.npc1Img;
                level = 1;
                stepSize = 2;
                action = 0;
                frameTick = 0;
                frameIndex = 0;
                width = 20;
                height = 46;
                // Gives 10 times the table HP while maxHp keeps the table value.
                hp = hp + hp * 9;
                col0 = -13;
                col1 = 0;
                col2 = 30;
                col3 = 46;
                att0 = -52;
                att1 = 3;
                att2 = 104;
                att3 = 10 + 10;
                break;
        }
        // Replaces the 25 by 38 size set in case 0 before footX is adjusted below.
        if (this.resID == 0) {
            width = 28;
            height = 50;
        }
        // For example, the player's width of 28 moves footX 14 pixels left, centring the foot box
        // on the anchor.
        footX -= (width >> 1); //脚碰左坐标减一半宽度
        // Runs last, so the position and direction reset in init overwrite nothing read above.
        init();
    }

    /**
     * Keeps the previous action in oldAction and restarts the new one from its first frame and
     * tick.
     * drawFinish stays false until that action completes a full loop.
     */
    public void changeState(int action) {
        this.oldAction = this.action;
        this.action = action;
        this.frameTick = 0;
        this.frameIndex = 0;
        drawFinish = false;
    }

    /**
     * The argument is ignored; each call just flips face, 1 to -1 and back.
     */
    public void turnAround(int direction) {
        this.face = -face;
    }

    /**
     * Reads big-endian and unsigned. For example, bytes 0x01 and 0x2C give 300. The masks stop
     * sign extension, so the result is always 0 to 65535 and never negative.
     */
    private int readInt16() {
        byte a = Game.sprData[dataReadPoint];
        dataReadPoint++;
        byte b = Game.sprData[dataReadPoint];
        dataReadPoint++;
        return ((a & 0x00ff) << 8) | (b & 0x00ff);
    }

    /**
     * Clears screen and map position, faces right and sets direction 4. Only resID 0 switches to
     * action 20; the others keep action 0 from the constructor.
     */
    public void init() {
        y = 0;
        x = 0;
        mapx = mapy = 0;
        face = 1;
        // 初始动作
        this.setDir(4);
        oldActState = 0;
        isCol = false;
        if (this.resID == 0) { //玩家角色的初始动作

            this.changeState(20);
        }
    }

    /**
     * m_actions[action][frameIndex * 2 + 1] is how many extra ticks that frame holds, so a value of
     * 3 shows it for 4 calls. Once the last frame ends, frameIndex wraps to 0 and drawFinish is
     * set. It stays set until the next changeState.
     */
    public void updateDraw() {
        if (!this.isActive) {
            return;
        }
        if (this.frameTick < animRole.m_actions[this.action][this.frameIndex * 2 + 1]) {
            this.frameTick++;
        } else {
            this.frameTick = 0;
            this.frameIndex++;
            // Comparing against m_nFrames keeps frameIndex a valid index into the action's frame
            // pairs.
            if (this.frameIndex >= animRole.m_nFrames[this.action]) { //此处是框中的张数
                this.frameIndex = 0;
                drawFinish = true;//可以改名为playOver;
            }
        }
    }

    /**
     * The x and y arguments are an offset added to mapx and mapy. For example, mapx 100, x -40 and
     * width 28 give tx 60, so middleLine is 46 facing right and 74 facing left.
     */
    public void draw(Graphics g, int x, int y) {
        if (this.isDead || !this.isActive) {
            return;
        }

        int tx, ty;
        tx = x + this.mapx;
        ty = y + this.mapy;

        int ttx = this.width >> 1;
        int middleLine;
        if (face < 0) {
            ttx = -ttx;
        }
        middleLine = tx - ttx;
        midLineX = middleLine;
        // draw the sprite
        animRole.draw(g, imgRole, middleLine, ty + this.height, animRole.m_actions[action][frameIndex * 2], face);

        switch (resID) {
            case 0: // role
                // Each draw call advances nextExp. Calls 1 to 3 slide Game.lightImg by 0, -54 and
                // -108 under a 54 by 9 clip to show its three cells; the fourth call clears
                // Game.worldStop and resets the counter to 0.
                if (Game.worldStop) {
                    nextExp++;
                    int ofxRole = -20;
                    int ofyRole = 25;
                    if (face == 1) {
                        g.setClip(middleLine + ofxRole, ty + ofyRole, 54, 9);
                        if (nextExp < 2) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole,
                                    ty + ofyRole,
                                    0);
                        } else if (nextExp < 3) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole - 54,
                                    ty + ofyRole,
                                    0);
                        } else if (nextExp < 4) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole - 108,
                                    ty + ofyRole,
                                    0);
                        } else {
                            Game.worldStop = false;
                            nextExp = 0;
                        }
                    } else {
                        // Facing left moves the effect 10 pixels further left than facing right.
                        ofxRole = -30;
                        g.setClip(middleLine + ofxRole, ty + ofyRole, 54, 9);
                        if (nextExp < 2) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole,
                                    ty + ofyRole,
                                    0);
                        } else if (nextExp < 3) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole - 54,
                                    ty + ofyRole,
                                    0);
                        } else if (nextExp < 4) {
                            g.drawImage(Game.lightImg,
                                    middleLine + ofxRole - 108,
                                    ty + ofyRole,
                                    0);
                        } else {
                            Game.worldStop = false;
                            nextExp = 0;
                        }
                    }
                }
                // The parity of frameIndex picks one of two 32-pixel cells in slashImg1 by sliding
                // the image under a fixed clip.
                if (action == 19 || (action == 13 && frameIndex > 0 && frameIndex < 3)) {
                    if (face == 1) {
                        g.setClip(middleLine - 20, ty - 5, 32, 40);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg1, middleLine - 20, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg1, middleLine - 20 - 32, ty - 5, 0);
                        }
                    } else {
                        g.setClip(middleLine - 30, ty - 5, 32, 40);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg1, middleLine - 30, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg1, middleLine - 30 - 32, ty - 5, 0);
                        }
                    }
                } else if (action == 17 || action == 18) {
                    // Resets the clip to the full game area; the other branches leave their narrow
                    // clip set after draw returns.
                    g.setClip(0, 0, Game.gameWidth, Game.gameHeight);
                    System.out.println("17");
                }
                break;
            case 1: // NPC0
            case 3: // devil
                // Slashes use 39-pixel cells of Game.slashImg under a 39 by 41 clip. They show for
                // all of action 6, but only on frames 1 and 2 of action 7.
                if (action == 6 || (action == 7 && frameIndex > 0 && frameIndex < 3)) {
                    if (face == 1) {
                        g.setClip(middleLine - 20, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 20, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 20 - 39, ty - 5, 0);
                        }
                    } else {
                        g.setClip(middleLine - 30, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 30, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 30 - 39, ty - 5, 0);
                        }
                    }
                }
                break;
            case 2: // cat
            case 9://lb
                if (action == 6 || (action == 7 && frameIndex > 0 && frameIndex < 3)) {
                    if (face == 1) {
                        g.setClip(middleLine - 20, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 20, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 20 - 39, ty - 5, 0);
                        }
                    } else {
                        g.setClip(middleLine - 30, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 30, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 30 - 39, ty - 5, 0);
                        }
                    }
                }
                break;
            case 7: // monstar1
            case 8: // monstar2
                if (action == 6 || (action == 7 && frameIndex > 0 && frameIndex < 3)) {
                    if (face == 1) {
                        g.setClip(middleLine - 20, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 20, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 20 - 39, ty - 5, 0);
                        }
                    } else {
                        // For resIDs 7 and 8, the left-facing slash sits 40 pixels left of
                        // middleLine instead of 30.
                        g.setClip(middleLine - 40, ty - 5, 39, 41);
                        if (frameIndex % 2 == 0) {
                            g.drawImage(Game.slashImg, middleLine - 40, ty - 5, 0);
                        } else {
                            g.drawImage(Game.slashImg, middleLine - 40 - 39, ty - 5, 0);
                        }
                    }
                }
                break;
        }
        // For example, middleLine 46 and width 28 give midHead 60 facing right, or 32 facing left.
        midHead = middleLine + (this.face == 1 ? width >> 1 : -(width >> 1));
    }

    public void setState(byte oldState) {
    }

    /**
     * Codes are 1 down, 2 up, 3 right and 4 left; horizontal steps are twice as long. The stepSize
     * parameter shadows the field and only sets the bounds, while move steps by the field. For
     * example, with area width 240, step 2 and sprite width 28, moving right needs x below 206.
     */
    public void screenMove(int cmd,
            int x, int y, int width, int height, int stepSize) {
        switch (cmd) {
            case 2:
                if (this.y > y + stepSize) {
                    this.y -= stepSize;
                    this.move(cmd);
                }
                break;
            case 1:
                if (this.y < height - 2 * stepSize - this.height) {
                    this.y += stepSize;
                    this.move(cmd);
                }
                break;
            case 4: //向左走
                if (this.x > x + 2 * stepSize) {
                    this.x -= 2 * stepSize;
                    this.move(cmd);
                }
                break;
            case 3:
                if (this.x < width - 3 * stepSize - this.width) {
                    this.x += 2 * stepSize;
                    this.move(cmd);
                }
                break;
        }
    }

    /**
     * Uses the same codes as screenMove; with stepSize 2, code 4 lowers mapx by 4 and code 2
     * lowers mapy by 2. Other codes change nothing.
     */
    public void move(int cmd) {
        switch (cmd) {
            case 1:
                this.mapy += stepSize;
                break;
            case 2:
                this.mapy -= stepSize;
                break;
            case 3:
                this.mapx += 2 * stepSize;
                break;
            case 4:
                this.mapx -= 2 * stepSize;
                break;
        }
    }

    /**
     * Edges are inclusive, so a foot box of width w covers w + 1 pixel columns.
     */
    public boolean collision(int ax, int ay) { //精灵脚部与点的碰撞
        if (ax >= this.mapx + this.footX && ay >= this.mapy + this.footY && ax <= this.mapx + this.footX + this.footWidth && ay <= this.mapy + this.footY + this.footHeight) {
            return true;
        }
        return false;
    }

    /**
     * Tests the full box from mapx and mapy, without the foot offset, with inclusive edges.
     */
    public boolean collisionAll(int ax, int ay) { //精灵与点的碰撞
        if (ax >= this.mapx && ay >= this.mapy && ax <= this.mapx + this.width && ay <= this.mapy + this.height) {
            return true;
        }
        return false;
    }

    /**
     * Uses only its arguments, not this sprite's state. Boxes that just share an edge count as
     * touching.
     */
    public boolean newTouch(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2) { //判断两物体碰撞

        if (y2 + height2 >= y1 && y2 <= y1 + height1 && x2 + width2 >= x1 && x2 <= x1 + width1) {
            return true;
        }
        return false;
    }

    /**
     * The horizontal half of collision, so ay is ignored.
     */
    public boolean fightXCheck(int ax) {
        if (ax >= this.mapx + this.footX && ax <= this.mapx + this.footX + this.footWidth) {
            return true;
        }
        return false;
    }

    /**
     * The vertical half of collision, so ax is ignored.
     */
    public boolean fightYCheck(int ay) {
        if (ay >= this.mapy + this.footY && ay <= this.mapy + this.footY + this.footHeight) {
            return true;
        }
        return false;
    }

    /**
     * Any value other than 1 to 4 leaves currentDir unchanged.
     */
    public void setDir(int cmd) {
        switch (cmd) {
            case 1:
                this.currentDir = 1;
                break;
            case 2:
                this.currentDir = 2;
                break;
            case 3:
                this.currentDir = 3;
                break;
            case 4:
                this.currentDir = 4;
                break;
        }
    }

    /**
     * Swaps 1 with 2 and 3 with 4 before calling setDir; other keys change nothing.
     */
    public void setKeyDir(int key) { //切换键盘后前后左右的键有变化，码转回去再用
        switch (key) {
            case 1:
                this.setDir(2);
                break;
            case 2:
                this.setDir(1);
                break;
            case 3:
                this.setDir(4);
                break;
            case 4:
                this.setDir(3);
                break;
        }
    }

    int take = -1;
    /**
     * Holds the middleLine from the latest draw call.
     */
    public int midLineX;
}
