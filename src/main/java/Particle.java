/**
 * Plain data for one particle: map position, velocity, lifespan, elapsed time and dead flag.
 */
public class Particle {
	public int mapx, mapy;
	public int vx, vy;
	public int life;
	public int time;
	public boolean isDead;

	public Particle() {

	}

	public Particle(int x, int y, int vx, int vy, int life) {
		this.mapx = x;
		this.mapy = y;
		this.vx = vx;
		this.vy = vy;
		this.life = life;
	}
}
