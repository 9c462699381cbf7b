package unnamed;

import java.util.UUID;

/**
 * A point on the map. Each cluster level holds a value: zero or more is visible, -1 hidden.
 */
public class MapObject implements IndexedPoint
{
	UUID id = UUID.randomUUID();
	public String name;
	TrackSample position;
	UUID parentId;
	boolean linked;
	int[] levels = {0, -1, -1, -1, -1};

	public MapObject(String name, TrackSample position) {
		this.name = name;
		this.position = position;
	}

	@Override
	public UUID getId() {
		return id;
	}

	@Override
	public int getType() {
		return PointType.MAP_OBJECT;
	}

	public TrackSample getPosition() {
		return position;
	}

	public UUID getParentId() {
		return parentId;
	}

	public void setParentId(UUID parentId) {
		this.parentId = parentId;
	}

	@Override
	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

	public int getLevelValue(int level) {
		return levels[level];
	}

	public void setVisible(int level) {
		levels[level] = 0;
	}

	// Hides this level and all above it.
	public void setHidden(int level) {
		for (int i=level; i<levels.length; i++)
			levels[i] = -1;
	}

	// The highest visible level, -1 if none.
	public int getVisibility() {
		for (int i=levels.length-1; i>=0; i--)
			if (levels[i] >= 0)
				return i;
		return -1;
	}
}
