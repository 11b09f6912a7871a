/*
 * Plays stage 0 with the real keys: arrows walk and turn the role, OK throws a power shot then
 * plain attacks, the two specials each cost 50 MP, an enemy's attack hurts the role while hurt
 * effects do not, a fallen enemy's pickup is taken by OK in place of an attack, and the role's
 * death sets the stage up again. State the game changes is set and read under the canvas lock,
 * between ticks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {
	@Test
	public void arrowsMoveTheRoleAndTurnItToTheirSide() {
		Phone.stage(0);
		Sprite role = Game.role;
		int x = role.mapx, y = role.mapy;
		Phone.press(Phone.RIGHT);
		// Eight pixels or more, so the walk is not a one-step jitter.
		Phone.waitFor(() -> role.mapx >= x + 8, "the role to walk right");
		Phone.release(Phone.RIGHT);
		assertEquals(1, role.face);
		Phone.press(Phone.LEFT);
		Phone.waitFor(() -> role.mapx < x, "the role to walk left");
		Phone.release(Phone.LEFT);
		assertEquals(-1, role.face);
		Phone.press(Phone.UP);
		Phone.waitFor(() -> role.mapy < y, "the role to walk up");
		Phone.release(Phone.UP);
		assertEquals(role.mapx, role.x);
		assertEquals(role.mapy, role.y);
	}

	@Test
	public void okThrowsTheRolesPowerThenPlainAttacksThatHitOnItsLine() {
		Phone.stage(0);
		Sprite role = Game.role, npc = Game.enemies[0];
		synchronized (ARPGMIDlet.game) {
			role.spType = 2;
			role.sp = 1;
		}
		// play fires only while the role stands at action 0.
		Phone.waitFor(() -> role.action == 0, "the role to stand");
		Phone.press(Phone.OK);
		Phone.waitFor(() -> Phone.hasGroup(2), "the power attack");
		assertEquals(19, role.action);
		assertEquals(0, role.sp);
		// The hit shows as a lower hp together with a hurt effect, type 101.
		Phone.waitFor(() -> npc.hp < npc.maxHp && Phone.hasGroup(101), "the NPC to be hit, with its effect");
		Phone.waitFor(() -> Phone.hasGroup(0), "a plain attack once the power is used up");
		Phone.release(Phone.OK);
	}

	@Test
	public void specialsCostFiftyMpAndNeedIt() {
		Phone.stage(0);
		Sprite role = Game.role;
		int x = role.mapx;
		synchronized (ARPGMIDlet.game) {
			// One short of the 50 a cast needs.
			role.mp = 49;
		}
		Phone.tap('1');
		Phone.press(Phone.RIGHT);
		// Keys are handled in order, so once the right arrow has moved the role the '1' before it
		// has been handled.
		Phone.waitFor(() -> role.mapx > x, "the key after the special to be taken");
		Phone.release(Phone.RIGHT);
		assertFalse(Phone.hasGroup(3));
		assertEquals(49, role.mp);
		synchronized (ARPGMIDlet.game) {
			role.mp = 100;
		}
		Phone.tap('1');
		Phone.tap('3');
		Phone.waitFor(() -> Phone.hasGroup(3) && Phone.hasGroup(4), "both specials");
		// 100 less two casts of 50 leaves 0.
		assertEquals(0, role.mp);
		synchronized (ARPGMIDlet.game) {
			// a bolt passing an enemy while it is hurt leaves its hp whole
			Sprite npc = Game.enemies[0];
			npc.changeState(7);
			int hp = npc.hp;
			new ParticleGroup(Game.loadImage("/atk4.png"), npc.mapx, npc.mapy, role.attack, 4, role.ID).collision(npc);
			assertEquals(hp, npc.hp);
		}
	}

	@Test
	public void anEnemysAttackHurtsTheRoleButNoEffectDoes() {
		Phone.stage(0);
		Sprite role = Game.role;
		// Enemies attack at random, one chance in 30 each tick, so this waits on the dice.
		Phone.waitFor(() -> role.hp < role.maxHp, "an enemy's attack to hit the role");
		synchronized (ARPGMIDlet.game) {
			assertTrue(Phone.hasGroup(200));
			assertTrue(Phone.hasGroup(102));
			// play clears isCol in the tick it adds the role's hurt effect.
			assertFalse(role.isCol);
			// hurt effects on the role itself leave its hp alone
			int hp = role.hp;
			for (int type = 101; type <= 102; type++) {
				new ParticleGroup(Game.loadImage(role.imageName), role.mapx, role.mapy + 10, 0, type, 5)
						.collision(role);
			}
			assertEquals(hp, role.hp);
			// each of an attack's four particles hits once, then is spent
			ParticleGroup attack = new ParticleGroup(Game.loadImage("/atk200.png"), role.mapx, role.mapy + 10, 5, 200, 2);
			// Eight calls, twice the number of particles, so a particle hitting again would show
			// in the hp.
			for (int call = 0; call < 8; call++) {
				attack.collision(role);
			}
			assertEquals(hp - 4, role.hp);
		}
	}

	@Test
	public void aFallenEnemyLeavesAPickupThatOkTakesInsteadOfAttacking() {
		Phone.stage(0);
		Sprite role = Game.role, npc = Game.enemies[0];
		synchronized (ARPGMIDlet.game) {
			// One hp, so the first hit fells the NPC.
			npc.hp = 1;
		}
		Phone.press(Phone.OK);
		Phone.waitFor(() -> !npc.isActive, "the NPC to fall");
		Phone.release(Phone.OK);
		// Fallen enemies drop a group typed 10 to 15.
		ParticleGroup pickup = Phone.group(10, 15);
		assertNotNull("no pickup was left", pickup);
		Phone.press(Phone.RIGHT);
		// Walks to within 20 pixels of where the NPC fell.
		Phone.waitFor(() -> role.mapx >= npc.mapx - 20, "the role to walk onto the pickup");
		Phone.release(Phone.RIGHT);
		// Waits until the role stands with no plain attack in flight, so the next OK press starts
		// clean.
		Phone.waitFor(() -> ARPGMIDlet.game.key == 0 && role.action == 0 && !Phone.hasGroup(0), "the role to stand");
		Phone.press(Phone.OK);
		// Either the pickup, action 12, or an attack shows which way the press went.
		Phone.waitFor(() -> role.action == 12 || Phone.hasGroup(0), "the role to pick it up");
		Phone.release(Phone.OK);
		assertFalse("the press went to an attack", Phone.hasGroup(0));
		Phone.waitFor(() -> !Game.groups.contains(pickup), "the pickup to go");
	}

	@Test
	public void theRolesDeathSetsTheStageUpAgain() {
		Phone.stage(0);
		Sprite role = Game.role;
		synchronized (ARPGMIDlet.game) {
			// With no hp the role reaches action 14, and play then builds the stage again with a
			// new role.
			role.hp = 0;
		}
		Phone.waitFor(() -> Game.role != role, "the stage to be set up again");
		assertEquals(14, role.action);
		// The new stage's dialog holds the game until it is paged away.
		assertNotSame(Game.STATE_PLAY, Game.state);
		Phone.closeDialog();
	}
}
