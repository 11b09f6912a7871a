/*
 * Checks that Pack.toUTF drops the first character, that an archive's last info record is read
 * whole without a trailing '\r', and that loadPack gets all bytes from a stream that gives only a
 * few per read. It also checks that bosses 8 and 9 take damage and fall by driving the running
 * MIDlet through Phone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class FaultTest {
	@Test
	public void toUTFSkipsTheFirstCharAndAddsNone() throws IOException {
		// U+FEFF is the character to be dropped; the rest covers one-, two- and three-byte UTF-8
		// sequences.
		byte[] text = "\uFEFFa\u00e9\u20ac".getBytes("UTF-8");
		assertEquals("a\u00e9\u20ac", Pack.toUTF(text, 0, text.length));
	}

	@Test
	public void aLastInfoRecordWithoutReturnKeepsItsWholeName() throws IOException {
		Phone.start();
		// A two-character and a one-character last name must both keep every character.
		assertArrayEquals(new byte[] { 2, 3 }, archive("bc").getBytes("/bc"));
		assertArrayEquals(new byte[] { 2, 3 }, archive("b").getBytes("/b"));
	}

	/** An archive of "a", one byte, and lastName, two bytes, whose info record has no '\r'. */
	static Pack archive(String lastName) throws IOException {
		ByteArrayOutputStream info = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(info);
		// Each info record is an int size then a name; the first name ends in '\r', the last ends
		// with the record.
		out.writeInt(1);
		out.writeBytes("a\r");
		out.writeInt(2);
		out.writeBytes(lastName);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		// The whole length is the 12 header bytes, the info and three data bytes: for "bc" the
		// info is 12 bytes, so 27.
		out.writeInt(12 + info.size() + 3);
		out.writeInt(info.size());
		out.writeInt(2);
		info.writeTo(out);
		// Byte 1 belongs to "a", bytes 2 and 3 to the last name, as the asserts expect.
		out.write(new byte[] { 1, 2, 3 });
		Pack archive = new Pack("/none");
		archive.loadPack(new ByteArrayInputStream(bytes.toByteArray()));
		return archive;
	}

	@Test
	public void anArchiveThatComesAFewBytesAtATimeIsReadWhole() throws IOException {
		Phone.start();
		Pack pack = new Pack("/none");
		pack.loadPack(new ByteArrayInputStream(Files.readAllBytes(Paths.get("src/main/resources/res.pak"))) {
			public synchronized int read(byte[] b, int off, int len) {
				// Each read gives at most three bytes, so loadPack has to keep reading to fill its
				// buffer.
				return super.read(b, off, Math.min(len, 3));
			}
		});
		assertArrayEquals(Game.pack.data, pack.data);
	}

	@Test
	public void bossesEightAndNineAreHurtByTheRoleAndFall() {
		// Stages 1 and 2 give bosses 7 + 1 and 7 + 2.
		for (int stage = 1; stage <= 2; stage++) {
			Phone.stage(stage);
			Sprite boss = Game.enemies[1];
			assertEquals(7 + stage, boss.resID);
			synchronized (ARPGMIDlet.game) {
				// With the NPC gone only the boss can be hit.
				Game.enemies[0].isActive = false;
			}
			Phone.press(Phone.OK);
			Phone.waitFor(() -> boss.action == 7, "the boss to be hurt");
			synchronized (ARPGMIDlet.game) {
				// Set once the boss is hurt, so its next hit fells it.
				boss.hp = 1;
			}
			Phone.waitFor(() -> Game.state != Game.STATE_PLAY, "the boss to fall");
			Phone.release(Phone.OK);
			assertEquals(8, boss.action);
			int next = stage + 1;
			Phone.waitFor(() -> Game.vVariable[2].value == next, "the win to pass");
			// The next stage's dialog is paged away before the next pass calls Phone.stage.
			Phone.closeDialog();
		}
	}
}
