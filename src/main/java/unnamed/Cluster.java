/*
 * A cluster keeps its members' IDs and a count of plain points, with a nested cluster adding its
 * own count. Adding or removing a child updates the count, optionally the position, and the
 * child's parent ID. Detaching a child or adding a sub-cluster touches only the IDs and the count.
 * Children are resolved through the provider, which the serializer sets when it reads a cluster.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

/**
 * A map object standing for its children. The count is the number of plain points beneath it.
 */
public class Cluster extends MapObject
{
	int count;
	ArrayList childIds = new ArrayList();
	PointProvider provider;

	public Cluster() {
		super(null, null);
		// A new cluster starts hidden on every level, since setHidden(0) sets levels 0 through 4
		// to -1.
		setHidden(0);
	}

	@Override
	public int getType() {
		return PointType.CLUSTER;
	}

	public void addChild(MapObject child, boolean updatePosition) {
		childIds.add(child.getId());
		addCount(child, countOf(child), updatePosition);
		child.setParentId(id);
	}

	public void removeChild(MapObject child, boolean updatePosition) {
		childIds.remove(child.getId());
		addCount(child, -countOf(child), updatePosition);
		child.setParentId(null);
	}

	public void detachChild(MapObject child) {
		childIds.remove(child.getId());
		count -= countOf(child);
	}

	public void addSubCluster(Cluster cluster) {
		childIds.add(cluster.getId());
		count += cluster.count;
	}

	public void adjustCount(int change) {
		count += change;
	}

	public int getChildCount() {
		return count;
	}

	public ArrayList getChildIds() {
		return childIds;
	}

	public PointList getChildren() {
		PointList children = new PointList();
		for (Iterator it = childIds.iterator(); it.hasNext(); )
			children.add(provider.getPoint((UUID)it.next()));
		return children;
	}

	static int countOf(MapObject mo) {
		return mo instanceof Cluster ? ((Cluster)mo).count : 1;
	}

	// Moves the position to the count-weighted mean of the members.
	private void addCount(MapObject child, int change, boolean updatePosition) {
		int total = count + change;
		// Example: count 2 at latitude 10 plus a child of count 1 at latitude 13 gives (20 + 13) /
		// 3 = 11; removing that child again gives (33 - 13) / 2 = 10. When the total reaches 0 the
		// position is kept, which avoids a division by zero.
		if (updatePosition && total > 0) {
			Status c = child.getPosition().getCoordinate();
			// With no members yet the old position may be null, so the child's position is taken
			// as it is.
			Status p = count == 0 ? c : position.getCoordinate();
			position = new TrackSample(new Status((p.latitude * count + c.latitude * change) / total,
					(p.longitude * count + c.longitude * change) / total,
					(p.altitude * count + c.altitude * change) / total));
		}
		count = total;
	}
}
