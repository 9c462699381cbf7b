package unnamed;

public class ReferenceStatisticValue
{
	// Unset until the reference value of the full program sets it.
	public static int id = -2000000;
}
