package tool;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Per-source registry of order IDs, destinations grouped by zone and by priority, and one ETA per
 * destination.
 */
public class Source {
	
	public String strName;
	public ArrayList<String> alOrders;
	public Hashtable<String,ArrayList<String>> htDstZone; /* <zone,alDestinations> */
	public Hashtable<String,String> htDstETA; /* <Destination,strETA> */
	public Hashtable<String,ArrayList<String>> htPriQueues; /* <priority, <alDestination> > */
	
	/* Constructor */
	public Source(String strSrc) {
		strName = strSrc;
		alOrders = new ArrayList<String>();
		htDstZone = new Hashtable<String,ArrayList<String>>();
		htDstETA = new Hashtable<String,String>();
		htPriQueues = new Hashtable<String,ArrayList<String>>();
	}
	
	/* Get Source */
	public String GetSource() {
		return strName;
	}
	
	/* Check if an Order is available for this Source */
	public Boolean IsOrderAvailable(String strOrderID) {
		// Linear scan by equals; AddOrderID never rejects duplicates, so an ID may appear more
		// than once.
		if(alOrders.contains(strOrderID))
			return Boolean.TRUE;
		return Boolean.FALSE;
	}
	
	/* Add Order to the Source */
	public void AddOrderID(String strID) {
		alOrders.add(strID);
	}
	
	/* Get Orders of the Source */
	public ArrayList<String> GetOrders() {
		return alOrders;		
	}
	
	/* Add Destination to a Zone */
	public void AddDestinationZone(String strZone, String strDst) {
		
		/* If the Zone is not existing yet */
		if(htDstZone.get(strZone)==null) {
			// A list is created only on first use, so a zone key never maps to an empty list; a
			// repeated destination is appended again.
			ArrayList<String> alDstZone = new ArrayList<String>();
			alDstZone.add(strDst);
			htDstZone.put(strZone, alDstZone);
		}
		else { /* If the Zone is already existing */
			htDstZone.get(strZone).add(strDst);
		}
	}
	
	/* Set a Destination ETA*/
	public void AddDestinationETA(String strDst, String strETA) {
		// A later ETA for the same destination replaces the earlier one; Hashtable throws
		// NullPointerException on a null key or value.
		htDstETA.put(strDst, strETA);
	}
	
	/* Add Destination to a priority queue */
	public void AddDestinationPriority(String strPri, String strDst) {
		/* If the priority is not existing yet */
		if(htPriQueues.get(strPri)==null) {
			ArrayList<String> alDstPriority = new ArrayList<String>();
			alDstPriority.add(strDst);
			htPriQueues.put(strPri, alDstPriority);
		}
		else { /* If the priority is already existing */
			htPriQueues.get(strPri).add(strDst);
		}
	}
	
	/* Get zones and destinations in each zone */
	public Hashtable<String,ArrayList<String>> GetDestinationsInZones() {
		return htDstZone;
	}
	
	/* Get ETA of a destination */
	public String GetDestinationETA(String strDst) {
		// Returns null for a destination with no ETA set.
		return htDstETA.get(strDst);
	}
	
	/* Get priorities and associated destinations */
	public Hashtable<String,ArrayList<String>> GetPriorityQueues() {
		return htPriQueues;
	}

}
