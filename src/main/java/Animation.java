import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite's frames and actions, read from a .dat resource of shorts: the frame count and each
 * frame's region (x, y, width, height) in the image, then the action count and, for each action,
 * its frame count and its pairs (frame index, extra ticks).
 */
public class Animation {
	int[][] m_frames;
	public int[] m_nFrames;
	public int[][] m_actions;

	public void loadAnimation(DataInputStream in) {
		try {
			m_frames = new int[in.readShort()][4];
			for (int i = 0; i < m_frames.length; i++) {
				for (int j = 0; j < 4; j++) {
					m_frames[i][j] = in.readShort();
				}
			}
			m_nFrames = new int[in.readShort()];
			m_actions = new int[m_nFrames.length][];
			for (int i = 0; i < m_nFrames.length; i++) {
				m_nFrames[i] = in.readShort();
				m_actions[i] = new int[2 * m_nFrames[i]];
				for (int j = 0; j < m_actions[i].length; j++) {
					m_actions[i][j] = in.readShort();
				}
			}
			in.close();
		} catch (IOException e) {
			System.out.println("loadAnimation Error!");
		}
	}

	/**
	 * Draws the frame with its bottom at y: its left edge at x, or mirrored with its right edge at
	 * x when face is negative.
	 */
	public void draw(Graphics g, Image img, int x, int y, int frame, int face) {
		int[] f = m_frames[frame];
		g.setClip(0, 0, Game.gameWidth, Game.gameHeight);
		if (face < 0) {
			g.drawRegion(img, f[0], f[1], f[2], f[3], javax.microedition.lcdui.game.Sprite.TRANS_MIRROR,
					x, y, Graphics.BOTTOM | Graphics.RIGHT);
		} else {
			g.drawRegion(img, f[0], f[1], f[2], f[3], javax.microedition.lcdui.game.Sprite.TRANS_NONE,
					x, y, Graphics.BOTTOM | Graphics.LEFT);
		}
	}
}
