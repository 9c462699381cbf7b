/*
 * Each value registers with the StatisticManager in its constructor and starts UNSET, which the
 * panel skips; subclasses set value in update. refreshValue rebuilds the panel text for every
 * registered value, not just this one.
 */
package unnamed;

/**
 * A value shown on the statistics panel.
 */
public abstract class StatisticValue
{
	public static final int UNSET = -3000000;

	public int id;
	public String title;
	public String description;
	public String icon;
	public int kind;
	public int value = UNSET;

	public StatisticValue(int id, String title, String description, String icon, int kind) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.icon = icon;
		this.kind = kind;
		StatisticManager.getInstance().values.add(this);
	}

	public abstract void update(TrackSample sample, int index);

	public abstract int getType();

	public void reset() {
		value = UNSET;
	}

	public void refreshValue() {
		PanelController.panel.update();
	}
}
