/*
 * Holds one directed leg between two named locations; the constructor parses its distance and
 * duration from text as floats, which Parameters logs as kilometres and minutes.
 */
package tool;

public class Route
{
	public String strStartLoc, strEndLoc;
	public float fDistance, fDuration;
	
	public Route (String strFrom, String strTo, String strDistance, String strDuration)
	{
		this.strStartLoc=strFrom;
		this.strEndLoc = strTo;
		this.fDistance = Float.parseFloat(strDistance);
		this.fDuration = Float.parseFloat(strDuration);
	}
	
	public String GetStartLocation()
	{
		return strStartLoc;
	}
	
	public String GetEndLocation()
	{
		return strEndLoc;
	}
	
	public float GetDistance()
	{
		return fDistance;
	}
	
	public float GetDuration()
	{
		return fDuration;
	}
}
