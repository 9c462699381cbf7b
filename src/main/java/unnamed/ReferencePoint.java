package unnamed;

/**
 * An image pixel with its known GPS position.
 */
public class ReferencePoint
{
	public int x;
	public int y;
	public Status position;
	public UtmPosition projected;

	public ReferencePoint(int x, int y, Status position) {
		this.x = x;
		this.y = y;
		this.position = position;
		projected = new UtmPosition(position);
	}

	public double pixelDistanceTo(ReferencePoint other) {
		return Math.hypot(other.x - x, other.y - y);
	}

	// x,y,latitude,longitude as a reference section has it.
	@Override
	public String toString() {
		return x + "," + y + "," + position;
	}
}
