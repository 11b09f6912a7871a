import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once in the test's JVM, with the game's classes shared (appclassloader
 * system), and drives it by its keys as the phone's keypad does.
 */
class Phone {
	static final int UP = -1, RIGHT = -4, LEFT = -3, OK = -5, SOFT_LEFT = -6;

	static void start() {
		if (ARPGMIDlet.game == null) {
			Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "ARPGMIDlet" });
			long end = System.currentTimeMillis() + 20000;
			while (ARPGMIDlet.game == null && System.currentTimeMillis() < end) {
				Thread.yield();
			}
			if (ARPGMIDlet.game == null) {
				fail("the MIDlet did not start its game");
			}
		}
	}

	/** From play, as the game does, sets up a stage, its opening dialog showing. */
	static void setUp(int stage) {
		start();
		closeDialog();
		synchronized (ARPGMIDlet.game) {
			Game.vVariable[2].value = stage;
			Game.setUpStage();
		}
	}

	/** Sets up a stage and pages through its dialog into play. */
	static void stage(int stage) {
		setUp(stage);
		closeDialog();
	}

	static void closeDialog() {
		while (Game.state != Game.STATE_PLAY) {
			int page = Game.State_Sub_Action;
			tap(OK);
			waitFor(() -> Game.State_Sub_Action < page || Game.state == Game.STATE_PLAY, "the dialog to page");
		}
	}

	static void press(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
	}

	static void release(int key) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
	}

	static void tap(int key) {
		press(key);
		release(key);
	}

	static boolean hasGroup(int type) {
		return group(type, type) != null;
	}

	/** The first particle group whose type is from first to last, or null; read between ticks. */
	static ParticleGroup group(int first, int last) {
		synchronized (ARPGMIDlet.game) {
			for (int i = 0; i < Game.groups.size(); i++) {
				ParticleGroup group = (ParticleGroup) Game.groups.elementAt(i);
				if (group.type >= first && group.type <= last) {
					return group;
				}
			}
		}
		return null;
	}

	/** Polls, between the game's ticks, until the condition holds, for at most twenty seconds. */
	static void waitFor(BooleanSupplier condition, String what) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			synchronized (ARPGMIDlet.game) {
				if (condition.getAsBoolean()) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
