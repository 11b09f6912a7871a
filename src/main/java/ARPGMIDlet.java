import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the one Game and runs its loop.
 */
public class ARPGMIDlet extends MIDlet {
	public static Game game;

	protected void startApp() {
		if (game == null) {
			game = new Game();
			Display.getDisplay(this).setCurrent(game);
			new Thread(game).start();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		game.running = false;
	}
}
