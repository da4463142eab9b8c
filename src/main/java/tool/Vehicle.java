package tool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class Vehicle {

	public String strRegNum;
	public float fCapacity;
	public float fLoadingLevel;
	public String strZone;
	public String strAvailabilityAt;
	public String strStartTime;
	public String strType;
	public Hashtable<String,List<Order>> htDstOrders;
	public List<String> alVehVisitPlan;
	public List<String> alVehVisitETA;
	
	/* Constructor */
	public Vehicle(String strRNum, float fCap, String strAvailAt, String strST, String strT) {
		strRegNum = strRNum;
		fCapacity = fCap;
		fLoadingLevel = 0.0f;
		strZone = null;
		strAvailabilityAt = strAvailAt;
		strStartTime = strST;
		strType = strT;
		alVehVisitPlan = new ArrayList<String>();
		// The plan opens and closes at the availability position; visits are inserted between
		// these two copies.
		alVehVisitPlan.add(0,strAvailAt);
		alVehVisitPlan.add(1,strAvailAt);
		alVehVisitETA = new ArrayList<String>();
		htDstOrders = new Hashtable<String,List<Order>>();
	}
	
	/* Get Capacity */
	public float GetCapacity() {
		return fCapacity;
	}
	
	/* Set Capacity */
	public void SetCapacity(float fCap) {
		fCapacity = fCap;
	}
	
	/* Get Loading Level */
	public float GetLoadingLevel() {
		return fLoadingLevel;
	}
	
	/* Set Loading Level */
	public void SetLoadingLevel(float fLL) {
		fLoadingLevel = fLL;
	}
	
	/* Get Availability At*/
	public String GetAvailabilityAt() {
		return strAvailabilityAt;
	}
	
	/* Get Registration Number */
	public String GetRegNum() {
		return strRegNum;
	}
	
	/* Set Zone */
	public void SetZone(String strZ) {
		strZone = strZ;
	}
	
	/* Get Zone */
	public String GetZone() {
		return strZone;
	}
	
	/* Get Start Time */
	public String GetStartTime() {
		return strStartTime;
	}
	
	/* Get Vehicle Type */
	public String GetType() {
		return strType;
	}
	
	/* Get Destination Orders */
	public Hashtable<String,List<Order>> GetDestinationOrders() {
		return htDstOrders;
	}
	
	/* Set Destination Orders */
	public void SetDestinationOrders(Hashtable<String,List<Order>> htDO) {
		htDstOrders = htDO;
	}
	
	/* Add Visit
	 * Conditional Adding
	 * It is checked whether the Vehicle can visit the destination 
	 */
	public Boolean AddVisit(String strDst, float fDstLoading, int iIdx) {
		/* Check if the vehicle capacity allows to visit the destination */
		float fNewLoadingLevel = fLoadingLevel + fDstLoading;
		// Strict comparison allows loading exactly to capacity: capacity 10, level 7, loading 3
		// gives 10 and is accepted; loading 3.5 is refused and nothing changes.
		if (fNewLoadingLevel > fCapacity) {
			return Boolean.FALSE;
		}
		
		/* Add destination visit if the capacity constraint is respected */
		alVehVisitPlan.add(iIdx,strDst);
		fLoadingLevel = fNewLoadingLevel;
		return Boolean.TRUE;
	}
	
	/* Get Visit Plan */
	public List<String> GetVisitPlan() {
		return alVehVisitPlan;
	}
	
	/* Get Visit ETA */
	public List<String> GetVisitETA() {
		return alVehVisitETA;
	}
	
	/* Clear Visit Plan (keep only the 1st element, the vehicle availability position, as start and end) */
	public void ClearVisitPlan() {
		// Element 0 is taken as the availability position; after SetVisitPlan with an empty list
		// this get throws.
		String strAvailAt = alVehVisitPlan.get(0);
		alVehVisitPlan.clear();
		alVehVisitPlan.add(0,strAvailAt);
		alVehVisitPlan.add(1,strAvailAt);
	}
	
	/* Clear Visit ETA */
	public void ClearVisitETA() {
		alVehVisitETA.clear();
	}
	
	/* Replace the actual Visit Plan by the input one */
	public void SetVisitPlan(List<String> alVisitPlan) {
		// Elements are copied, so later changes to the input list do not reach the plan. Passing
		// this vehicle's own plan list empties it here before the copy.
		alVehVisitPlan.clear();
		for (int i=0; i<alVisitPlan.size(); i++) {
			String strLoc = alVisitPlan.get(i);
			alVehVisitPlan.add(strLoc);
		}
	}
	
	/* Set Visit ETA */
	public void SetVisitETA(List<String> alVisitETA) {
		alVehVisitETA.clear();
		for (int i=0; i<alVisitETA.size(); i++) {
			String strETA = alVisitETA.get(i);
			alVehVisitETA.add(strETA);
		}
	}
}
