/*
 * A statistic that, on an update while its value still equals -3000000, takes the current track's
 * statistics total as its value; otherwise, or when there is no track, it calls refreshValue. Each
 * construction overwrites the shared static id. It then fetches the ReferenceStatisticValue entry
 * as a dependency, or logs an error instead when the new id is below that entry's id.
 */
package unnamed;

public class GainStatisticValue extends StatisticValue
{
	public static int id = -3000000;
	
	private static String title = Texts.gainTitle;
	private static String description = Texts.gainDescription;
	private StatisticValue dependency = null;
	private int counter = 0;

	public GainStatisticValue(int newId)
	{
		super(newId, title, description, "statistic_hohe_gain.png", 4);
		id = newId;

		if (id < ReferenceStatisticValue.id)
			AppLog.critical("EEROR: StatisticValue has a dependence to another value but has a false position in the vector! : " + title);
		else dependency = StatisticManager.getInstance().getValue(ReferenceStatisticValue.id);
	}


	@Override
	public void update(TrackSample sample, int index)
	{
		ContourData contour = AppContext.getInstance().getContourData();
		if (value == -3000000)
		{
			Track track = contour.getTrack();
			if (track != null)
			{
				value = (int)track.statistics.total;
				return;
			}
		}

		refreshValue();
		
	}

	@Override
	public void reset()
	{
		super.reset();
		counter = 0;
	}

	@Override
	public int getType()
	{
		return 23;
	}
}
