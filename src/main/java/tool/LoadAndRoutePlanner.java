/*
 * Plans one day's deliveries. It reads the configuration into a Parameters object and gives each
 * zone of every source enough seed vehicles to cover the zone's order weight. It then places each
 * destination's orders into vehicle visit plans, trims vehicle sizes and writes a per-vehicle
 * report. Execute runs these stages in a fixed order, and each later stage relies on state the
 * earlier ones leave in the shared Parameters: each vehicle's zone, visit plan, ETA list and
 * loading level, each order's delivery flag, each destination's visit flag and each lease type's
 * free count. Destinations are placed zone by zone in priority order, next to their nearest
 * already-planned neighbour, on whichever side of it is cheaper while keeping ETAs, with fallbacks
 * to empty seed vehicles, unzoned fleet vehicles and newly leased vehicles. Times are handled as
 * "HH:mm" strings, and distances and durations come from route lists keyed by start location.
 */
package tool;

import comparator.VehicleCapacityComparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps no state of its own: Execute builds a fresh Parameters on every call, and every other
 * method works only on the Parameters and Logs passed to it.
 */
public class LoadAndRoutePlanner {     
    
    /**
     * Runs the whole plan for a root folder holding config/ and logs/ subfolders. Returns false as
     * soon as configuration parsing, zone seeding or order allocation fails for any source,
     * skipping the remaining stages and the report. Returns true once the report has been written.
     */
    public Boolean Execute(String strRootFolderPath)
    {
        //Inputs
        Parameters objParams = new Parameters();
        
        //Ouputs
        Logs objLogs = new Logs(strRootFolderPath + "/logs/");
        objLogs.StartBanner();

        // Nothing is planned when any configuration file fails to parse, because every later stage
        // reads the sources, destinations, routes and fleet that parsing fills in.
        if(objParams.ParseConfigFiles(strRootFolderPath + "/config/", objLogs) == false)
        {
            objLogs.Error("@Excecute: Unable to parse configuration files");
            return false;
        }
        
        //Get basic problem parameters
        int iTotalStocks = GetNumOrders(objParams);
        float fTotalWeight = GetOrdersWeight(objParams);
        
        objLogs.Info("@Excecute: Planning for: " + objParams.strPlanDate);
        objLogs.Info("@Excecute: Total stocks to transport: " + Integer.toString(iTotalStocks));
        objLogs.Info("@Excecute: Total weight of all stocks to transport: " + Float.toString(fTotalWeight) + " Kgs");
        
        //Min number of vehicles required
        int iMinNumVehicles = ComputeMinNumVehiclesRequired(fTotalWeight, objParams, objLogs);
        objLogs.Info("@Excecute: Minimum number of vehicles required to transport all stocks: " + Integer.toString(iMinNumVehicles));
        
        //Allocate vehicles to zones
        for(String strSrc : objParams.alSources)
        {
            Source objSrc = objParams.htSources.get(strSrc);
            if(AllocateVehiclesToZones(objSrc, objParams, objLogs) == false)
            {
                objLogs.Info("@Excecute: Unable to allocate vehicles to zones");
                return false;
            }
            else
            {
                objLogs.Info("@Excecute: Successfully allocated vehicles to zones");
            }
        }
        
        //Allocate orders to vehicles
        for(String strSrc : objParams.alSources)
        {
            Source objSrc = objParams.htSources.get(strSrc);
            if(AllocateOrdersToVehicles(objSrc, objParams, objLogs) == false)
            {
                objLogs.Info("@Excecute: Unable to allocate orders to vehicles");
                return false;    
            }
            else
            {
                objLogs.Info("@Excecute: Successfully allocated all orders to vehicles");
            }
            
            //Optimizing vehicle usage
            OptimizeVehicleUsage(objSrc, objParams, objLogs);
        }
        
        //Output the vehicle plan
        ReportVehicleVisits(objParams, objLogs);
        
        objLogs.EndBanner();
        
        return true;
    }
    
    /**
     * Places every destination of one source into vehicle visit plans, zone by zone. For each zone
     * it gathers the vehicles already carrying that zone's name, then hands the zone's
     * destinations to AddDstToBestVehicle in three passes, one per priority. Returns false at the
     * first destination that cannot be placed even with leased vehicles; loads already made by
     * then stay on their vehicles.
     */
    private Boolean AllocateOrdersToVehicles(Source objSrc, Parameters objParams, Logs objLogs)
    {
        Hashtable<String, ArrayList<String>> htDstZone = objSrc.GetDestinationsInZones();
        Hashtable<String, ArrayList<String>> htPriQueues = objSrc.GetPriorityQueues();
        
        ArrayList<Vehicle> alObjVeh = new ArrayList<Vehicle>();
        // Zones are visited in the hashtable's iteration order, and destinations within a zone in
        // the order their list holds them; this order decides which destinations claim capacity
        // first.
        for(String strZone : htDstZone.keySet())
        {
            //Get list of vehicles in the current zone
            for(Vehicle objVeh : objParams.alObjVehicles)
            {
                String strVehZone = objVeh.GetZone();
                if(strZone.equals(strVehZone))
                {
                    alObjVeh.add(objVeh);
                }
            }
            // An empty list is only logged: AddDstToBestVehicle then finds no vehicle in its first
            // stages and goes straight on to unzoned fleet vehicles and lease vehicles.
            if(alObjVeh.size() == 0)
            {
                objLogs.Error("@AllocateOrdersToVehicles: No vehicles allocated to Zone " + strZone);
            }
            
            //Traverse using priorities
            for(int iPri=1; iPri <= 3; iPri++)
            {
                ArrayList<String> alPriDst = htPriQueues.get(Integer.toString(iPri));
                if(alPriDst == null)
                {
                    //No destination is present with the current priority
                    continue;
                }
                for(String strDst : htDstZone.get(strZone))
                {
                    Destination objDst = objParams.htDestinations.get(strDst);
                    // The visit flag is set only once every order of the destination has been
                    // loaded, so a destination that was only partly loaded is not skipped here.
                    if(objDst.GetVisitStatus() == true)
                    {
                        //This destination has already been allocated
                        continue;    
                    }
                    if(alPriDst.contains(strDst))
                    {
                        //This destination belongs to current priority group
                        if(AddDstToBestVehicle(alObjVeh, strZone, strDst, objParams, objLogs) == true)
                        {
                            objLogs.Info("@AllocateOrdersToVehicles: Destination (" + strDst + ") allocation is successful");
                        }
                        else
                        {
                            // One unplaceable destination ends allocation for the whole source;
                            // the remaining zones and priorities are not attempted.
                            return false;
                        }
                    }
                }
            }
            
            //Empty current allocation at the end of the zone
            alObjVeh.clear();
        }
        
        return true;
    }
    
    /**
     * Tries a sequence of fallbacks to load strDst into vehicles of strZone. The stages are:
     * insert beside the nearest destination, seed all-empty vehicles, seed the zone's remaining
     * empty vehicles, insert beside the next nearest destinations, then unzoned fleet vehicles,
     * then a newly leased vehicle. Returns true once all of strDst's orders are loaded. A partial
     * load keeps going with the next vehicle or stage so the rest of the orders can follow.
     * Returns false when every stage is exhausted. Vehicles newly given strZone are appended to
     * alObjVeh, which the caller keeps for the zone.
     */
    private Boolean AddDstToBestVehicle(ArrayList<Vehicle> alObjVeh, String strZone, String strDst, Parameters objParams, Logs objLogs)
    {
        Boolean bFirstAllocationToAllVehicles = false;
        Boolean bTryUnallocatedVehicleInZone = false;
        Boolean bAttemptToAllocateBasedOnNextNearest = false;
        
        //Nearest neighbour allocation of destinations to vehicles in the zone
        Route objRoute = null;
        Boolean bPartialAllocation = false;
        // The loop body ends in an unconditional break, so only the first route in strDst's
        // destination-to-destination list is examined here, and its end location is the target to
        // insert beside.
        for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strDst).iterator(); iterRoute.hasNext();)
        {
            objRoute = iterRoute.next();
            
            // For the target, each zone vehicle ends up in exactly one bucket: empty seed, target
            // absent, ETA violation, capacity exceeded, or loaded; these counts choose the next
            // stage below.
            int iVehCapacityLimitExceededCount = 0;
            int iETAViolatedCount = 0;
            int iFirstInsert = 0;
            int iNearestDstNotPresent = 0;
            
            String strTargetDst = objRoute.GetEndLocation();
            for(Vehicle objVeh : alObjVeh)
            {
                List<String> alCurPlan = objVeh.GetVisitPlan();
                if(!alCurPlan.contains(strTargetDst))
                {
                    //Count seed vehicles whose visit plan is still empty
                    if(alCurPlan.size() == 2)
                    {
                        iFirstInsert++;
                        continue;
                    }
                    
                    iNearestDstNotPresent++;
                    continue;
                }
                
                // GetInsertIndex returns the plan index on the cheaper side of the target, or -1
                // when that insertion breaks an ETA that cannot be repaired.
                int iInsertIdx = GetInsertIndex(objVeh, strTargetDst, strDst, objParams, objLogs);
                if(iInsertIdx == -1)
                {
                    objLogs.Info("ETA Violation avoided");
                    iETAViolatedCount++;
                    continue;
                }
                
                //Make suggested insert into the visit plan
                if(AddDstToVisit(objVeh, strDst, iInsertIdx, objParams, objLogs) == true)
                {
                    objLogs.Info("@AddDstToBestVehicle: Destination (" + strDst + ") allocated with nearest neighbour to vehicle (" + objVeh.GetRegNum() + ")");
                    
                    //Identify partial allocation of destination orders
                    if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                    {
                        objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                        bPartialAllocation = true;
                        continue;
                    }
                   
                    return true;
                }
                // AddDstToVisit fails when not one undelivered order fits this vehicle's free
                // capacity.
                objLogs.Warning("@AddDstToBestVehicle: Capacity limit of vehicle (" + objVeh.GetRegNum() + ") exceeded with loading " + Float.toString(objVeh.GetLoadingLevel()) + " Kgs. Could not add destination (" + strDst + ")");
                iVehCapacityLimitExceededCount++;
            }
            
            // Picks the next stage. Example with three zone vehicles: all three empty leads to
            // seeding all empty vehicles; two empty and one lacking the target leads to seeding
            // the remaining empty vehicles; none empty and all three lacking the target, or any
            // capacity or ETA failure with no empty vehicle, leads to the next-nearest search. A
            // partial load always goes to the empty-vehicle stage first.
            if(bPartialAllocation == true)
            {
                bTryUnallocatedVehicleInZone = true;
            }
            else if(iFirstInsert != 0)
            {
                if(iFirstInsert == alObjVeh.size())
                {
                    bFirstAllocationToAllVehicles = true;
                }
                else if((iFirstInsert + iNearestDstNotPresent) == alObjVeh.size())
                {
                    bTryUnallocatedVehicleInZone = true;
                }
                else if(iVehCapacityLimitExceededCount != 0)
                {
                    bTryUnallocatedVehicleInZone = true;
                }
                else if(iETAViolatedCount != 0)
                {
                    bTryUnallocatedVehicleInZone = true;
                }
                else
                {
                    objLogs.Warning("@AddDstToBestVehicle: Did not expect control to come here when iFirstInsert != 0");
                    bTryUnallocatedVehicleInZone = true;
                }
            }
            else if(iNearestDstNotPresent == alObjVeh.size())
            {
                bAttemptToAllocateBasedOnNextNearest = true;
            }
            else if(iVehCapacityLimitExceededCount != 0)
            {
                bAttemptToAllocateBasedOnNextNearest = true;
            }
            else if(iETAViolatedCount != 0)
            {
                bAttemptToAllocateBasedOnNextNearest = true;
            }
            else
            {
                objLogs.Warning("@AddDstToBestVehicle: Did not expect control to come here when iFirstInsert == 0");
                bAttemptToAllocateBasedOnNextNearest = true;
            }
            
            break;
        }
        
        // Each empty seed vehicle gets strDst at index 1, between its two end locations, until all
        // orders are loaded; a partial load moves on to the next empty vehicle.
        if(bFirstAllocationToAllVehicles)
        {
            //First insert stage
            for(Vehicle objVeh : alObjVeh)
            {
                List<String> alCurPlan = objVeh.GetVisitPlan();
                if(alCurPlan.size() == 2)
                {
                    if(AddDstToVisit(objVeh, strDst, 1, objParams, objLogs))
                    {
                        objLogs.Info("@AddDstToBestVehicle: First destination (" + strDst + ") allocated to vehicle (" + objVeh.GetRegNum() + ")");

                        //Identify partial allocation of destination orders
                        if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                        {
                            objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                            continue;
                        }

                        return true;
                    }
                    objLogs.Warning("@AddDstToBestVehicle: At all first insert stage, capacity limit of vehicle (" + objVeh.GetRegNum() + ") exceeded with loading " + Float.toString(objVeh.GetLoadingLevel()) + " Kgs for destination (" + strDst + ")");
                }
            }
            
            objLogs.Warning("@AddDstToBestVehicle: At first insert, could not allocate destination (" + strDst + ") to any seed vehicles due to lower capacity of vehicles");
            // Both flags are cleared so that, after this stage fails, control skips the zone's
            // other stages and goes straight to unzoned fleet vehicles.
            bTryUnallocatedVehicleInZone = false;
            bAttemptToAllocateBasedOnNextNearest = false;
        }
        
        // Only vehicles whose plan is still empty are tried; vehicles with visits were already
        // judged against the nearest target above.
        if(bTryUnallocatedVehicleInZone)
        {
            for(Vehicle objVeh : alObjVeh)
            {
                List<String> alCurPlan = objVeh.GetVisitPlan();
                if(alCurPlan.size() != 2)
                {
                    continue;
                }
                    
                if(AddDstToVisit(objVeh, strDst, 1, objParams, objLogs))
                {
                    objLogs.Info("@AddDstToBestVehicle: First destination (" + strDst + ") allocation to vehicle (" + objVeh.GetRegNum() + ")");

                    //Identify partial allocation of destination orders
                    if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                    {
                        objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                        continue;
                    }

                    return true;
                }
                objLogs.Warning("@AddDstToBestVehicle: At first insert, could not allocate destination (" + strDst + ") to any seed vehicles due to lower capacity of vehicles");
            }

            objLogs.Warning("@AddDstToBestVehicle: Unable to allocate destination (" + strDst + ") to remaining vehicles of Zone (" + strZone + ") due to lower capacity of remaining seed vehicles");
            // When no empty vehicle can take the remaining orders, the search widens to the next
            // nearest destinations.
            bAttemptToAllocateBasedOnNextNearest = true;
        }
        
        int iNearnessCount = 0;
        // Walks every route from strDst this time, not just the first. iNearnessCount is the
        // target's rank in that list, so a log of 3 means the destination was placed beside the
        // third listed neighbour.
        if(bAttemptToAllocateBasedOnNextNearest)
        {
            //Could not allocate next to the nearest destination in any of the vehicles
            //Lets find out the best insertion effort for the current destination
            objLogs.Info("@AddDstToBestVehicle: Attempting to allocate destination (" + strDst + ") based on next nearest destination");
            Route objRoute1 = null;
            for(Iterator<Route> iterRoute1 = objParams.htRoutesFromDstToDst.get(strDst).iterator(); iterRoute1.hasNext();)
            {
                objRoute1 = iterRoute1.next();
                iNearnessCount++;
                String strTargetDst = objRoute1.GetEndLocation();
                
                for(Vehicle objVeh : alObjVeh)
                {
                    List<String> alCurPlan = objVeh.GetVisitPlan();
                    // Vehicles already carrying part of strDst are skipped so the same destination
                    // is never inserted twice into one plan.
                    if(alCurPlan.contains(strDst))
                    {
                        continue;
                    }
                    // Only vehicles that already visit this target can take strDst beside it;
                    // others wait for a later target in the list.
                    if(!alCurPlan.contains(strTargetDst))
                    {
                        continue;
                    }
                    
                    int iInsertIdx = GetInsertIndex(objVeh, strTargetDst, strDst, objParams, objLogs);
                    if(iInsertIdx == -1)
                    {
                        objLogs.Info("@AddDstToBestVehicle: ETA violation avoided");
                        continue;
                    }
                    
                    //Make suggested insert into the visit plan
                    if(AddDstToVisit(objVeh, strDst, iInsertIdx, objParams, objLogs) == true)
                    {
                        objLogs.Info("@AddDstToBestVehicle: Destination (" + strDst + ") allocated with best effort (" + Integer.toString(iNearnessCount) + ") to vehicle (" + objVeh.GetRegNum() + ")");

                        //Identify partial allocation of destination orders
                        if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                        {
                            objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                            bPartialAllocation = true;
                            continue;
                        }

                        return true;
                    }
                }
                
                if(bPartialAllocation == true)
                {
                    bPartialAllocation = false;
                }
            }
            objLogs.Warning("@AddDstToBestVehicle: Unable to allocate destination (" + strDst + ") to vehicles of Zone (" + strZone + ") due to lower capacity of vehicles");
        }
        
        objLogs.Info("@AddDstToBestVehicle: Attempting to allocate destination (" + strDst + ") to a vehicle not allocated to any zone");
        // Tries unzoned vehicles in fleet order. Each one is given strZone and joins the zone list
        // before the attempt, so a vehicle that takes a partial load stays in the zone for later
        // destinations.
        for(Iterator<Vehicle> iter = objParams.alObjVehicles.iterator(); iter.hasNext();)
        {
            Vehicle objVeh = iter.next();
            
            //Consider only unallocated vehicles
            if(objVeh.GetZone() != null)
            {
                continue;
            }
            objLogs.Info("@AddDstToBestVehicle: A new vehicle (" + objVeh.GetRegNum() + ") with capacity " + Float.toString(objVeh.GetCapacity()) + " Kgs is allocated to Zone (" + strZone + ")");
            objVeh.SetZone(strZone);
            alObjVeh.add(objVeh);
            
            //Find a way to add current destination
            if(AddDstToVisit(objVeh, strDst, 1, objParams, objLogs))
            {
                objLogs.Info("@AddDstToBestVehicle: First destination (" + strDst + ") allocation to vehicle (" + objVeh.GetRegNum() + ")");

                //Identify partial allocation of destination orders
                if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                {
                    objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                    continue;
                }

                return true;
            }
            
            objLogs.Error("@AddDstToBestVehicle: Lower capacity vehicles is preventing accomodating destination (" + strDst + ") to even unallocated vehicles");
            // A vehicle that could take nothing is returned to no zone, so later stages and other
            // zones can still use it.
            objVeh.SetZone(null);
        }
        
        objLogs.Info("@AddDstToBestVehicle: Attempting to allocate destination (" + strDst + ") to a lease vehicle not allocated to any zone");
        // One lease vehicle is added, then every vehicle still without a zone is tried again,
        // which includes the new lease vehicle and any fleet vehicle that failed above.
        if(AddLeaseVehicleToFleet(objParams, objLogs))
        {
            objLogs.Info("@AddDstToBestVehicle: Successfully added a lease vehicle to fleet");
            
            //Find a way to allocate current destination
            for(Iterator<Vehicle> iter = objParams.alObjVehicles.iterator(); iter.hasNext();)
            {
                Vehicle objVeh = iter.next();
                
                //Consider only unallocated vehicles
                if(objVeh.GetZone() != null)
                {
                    continue;
                }
                objLogs.Info("@AddDstToBestVehicle: A new lease vehicle (" + objVeh.GetRegNum() + ") with capacity " + Float.toString(objVeh.GetCapacity()) + " Kgs is allocated to Zone (" + strZone + ")");
                objVeh.SetZone(strZone);
                alObjVeh.add(objVeh);
                
                //Find a way to add current destination
                if(AddDstToVisit(objVeh, strDst, 1, objParams, objLogs))
                {
                    objLogs.Info("@AddDstToBestVehicle: First destination (" + strDst + ") allocation to vehicle (" + objVeh.GetRegNum() + ")");

                    //Identify partial allocation of destination orders
                    if((objParams.htDestinations.get(strDst).GetVisitStatus()) == false)
                    {
                        objLogs.Info("@AddDstToBestVehicle: Partial allocation of destination orders");
                        continue;
                    }

                    return true;
                }
                
                objLogs.Error("@AddDstToBestVehicle: Lower capacity lease vehicles is preventing accomodating destination (" + strDst + ")");
                objVeh.SetZone(null);
            }
        }
        else
        {
            objLogs.Info("@AddDstToBestVehicle: Insufficient lease vehicles too");
        }
        
        objLogs.Error("@AddDstToBestVehicle: Final attempt to allocate destination (" + strDst + ")");
        // Reaching here means no stage loaded all orders; partial loads made along the way stay on
        // their vehicles and those orders stay marked as delivered.
        return false;
    }
    
    /**
     * Loads as many of strDst's undelivered orders as fit into the vehicle's free capacity, taking
     * them first-fit in the destination's order list, and records the visit at iInsertIdx. Returns
     * false when no order fits or the vehicle rejects the visit. Each loaded order is flagged
     * delivered, and the destination is flagged visited once all its orders are delivered.
     */
    private Boolean AddDstToVisit(Vehicle objVeh, String strDst, int iInsertIdx, Parameters objParams, Logs objLogs)
    {
        // Free capacity is what remains after loads from earlier calls; capacity itself may
        // already include the loading-efficiency factor applied to lease vehicles.
        float fFreeCap = objVeh.GetCapacity() - objVeh.GetLoadingLevel();
        
        Destination objDst = objParams.htDestinations.get(strDst);
        Hashtable<String, List<Order>> htDstOrders = objVeh.GetDestinationOrders();
        
        float fOrdersWeight = 0;
        Boolean bAllocated = false;
        // Example with 100 Kgs free and undelivered orders of 60, 50 and 30 Kgs: 60 fits (running
        // total 60), 50 would make 110 and is rolled back, 30 makes 90 and fits. The 60 and 30
        // orders are loaded and 90 Kgs is passed to AddVisit; the 50 order stays undelivered for
        // another vehicle.
        for(Order objOrder : objDst.GetOrders())
        {
            // A delivery flag of true means the order is already loaded onto some vehicle, so it
            // is not offered again.
            if(objOrder.GetDeliveryStatus() == false)
            {
                fOrdersWeight += objOrder.GetOrderWeight();
                if(fOrdersWeight <= fFreeCap)
                {
                    // The vehicle's per-destination order list is created on the first load for
                    // this destination and appended to on later partial loads.
                    if(htDstOrders.get(strDst) == null)
                    {
                        ArrayList<Order> alOrders = new ArrayList<Order>();
                        alOrders.add(objOrder);
                        htDstOrders.put(strDst, alOrders);
                    }
                    else
                    {
                        htDstOrders.get(strDst).add(objOrder);
                    }
                    
                    objOrder.SetDeliveryStatus(true);
                    bAllocated = true;
                }
                else
                {
                    fOrdersWeight -= objOrder.GetOrderWeight();
                }
            }
        }
        
        if(bAllocated == true)
        {
            // Only the weight loaded in this call is passed, so a vehicle's loading level grows by
            // what it actually took.
            if(objVeh.AddVisit(strDst, fOrdersWeight, iInsertIdx) == false)
            {
                objLogs.Warning("@AddDstToVisit: Unexpected control flow, unable to add a valid visit to vehicle!");
                return false;
            }
        }
        else
        {
            return false;
        }
        
        // Counts delivered orders from the start of the list up to the first undelivered one; the
        // count equals the list size only when every order is delivered, which is what callers
        // test to tell a full load from a partial one.
        int iNumOrders = 0;
        for(Order objOrder : objDst.GetOrders())
        {
            if(objOrder.GetDeliveryStatus() == false)
            {
                break;
            }
            else
            {
                iNumOrders++;
            }
        }
        if(iNumOrders == objDst.GetOrders().size())
        {
            objDst.SetVisitStatus(true);
        }
        
        return true;
    }
    
    /**
     * Chooses where to put strDst beside strTargetDst in the vehicle's plan: just before the
     * target or just after it, whichever gives the shorter three-leg path. The choice is then
     * checked against ETAs. The target must already be in the plan and not at either end, so that
     * both neighbours exist. Returns the checked index or -1.
     */
    private int GetInsertIndex(Vehicle objVeh, String strTargetDst, String strDst, Parameters objParams, Logs objLogs)
    {
        List<String> alCurPlan = objVeh.GetVisitPlan();
        
        // With plan [S, A, T, B, S] and target T at index 2, the predecessor is A at 1 and the
        // successor is B at 3.
        int iIdxOfTargetDst = alCurPlan.indexOf(strTargetDst);
        int iIdxOfSuccessor = iIdxOfTargetDst + 1;
        int iIdxOfPredecessor = iIdxOfTargetDst - 1;
        
        String strSuccessor = alCurPlan.get(iIdxOfSuccessor);
        String strPredecessor = alCurPlan.get(iIdxOfPredecessor);
        
        //Get the routes to/from the target destination
        Route objDstToSuccessorRoute = null;
        Route objDstToPredecessorRoute = null;
        Route objDstToTargetRoute = null;
        Route objPredecessorToTargetDstRoute = null;
        Route objSuccessorToTargetDstRoute = null;
        
        // A neighbour is either another destination or a source at the plan's start or end, and
        // the route table searched depends on which it is; each search takes the first route whose
        // end location matches.
        if(objParams.alDestinations.contains(strSuccessor))
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strDst).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strSuccessor.equals(objR.GetEndLocation()))
                {
                    objDstToSuccessorRoute = objR;
                    break;
                }
            }
        }
        else
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToSrc.get(strDst).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strSuccessor.equals(objR.GetEndLocation()))
                {
                    objDstToSuccessorRoute = objR;
                    break;
                }
            }
        }
        if(objDstToSuccessorRoute == null)
        {
            objLogs.Error("@GetInsertIndex: Dst to Successor not found: " + strDst + " to " + strSuccessor);
        }
        
        if(objParams.alDestinations.contains(strPredecessor))
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strDst).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strPredecessor.equals(objR.GetEndLocation()))
                {
                    objDstToPredecessorRoute = objR;
                    break;
                }
            }
        }
        else
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToSrc.get(strDst).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strPredecessor.equals(objR.GetEndLocation()))
                {
                    objDstToPredecessorRoute = objR;
                    break;
                }
            }
        }
        if(objDstToPredecessorRoute == null)
        {
            objLogs.Error("@GetInsertIndex: Dst to Predecessor not found: " + strDst + " to " + strPredecessor);
        }
        
        for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strDst).iterator(); iterRoute.hasNext();)
        {
            Route objR = iterRoute.next();
            if(strTargetDst.equals(objR.GetEndLocation()))
            {
                objDstToTargetRoute = objR;
                break;
            }
        }
        if(objDstToTargetRoute == null)
        {
            objLogs.Error("@GetInsertIndex: Dst to Target not found: " + strDst + " to " + strTargetDst);
        }
        
        // Predecessor-to-target comes from the destination table when the predecessor is a
        // destination, otherwise from the source-to-destination table.
        if(objParams.alDestinations.contains(strPredecessor))
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strPredecessor).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strTargetDst.equals(objR.GetEndLocation()))
                {
                    objPredecessorToTargetDstRoute = objR;
                    break;
                }
            }
        }
        else
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToDst.get(strPredecessor).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strTargetDst.equals(objR.GetEndLocation()))
                {
                    objPredecessorToTargetDstRoute = objR;
                    break;
                }
            }
        }
        if(objPredecessorToTargetDstRoute == null)
        {
            objLogs.Error("@GetInsertIndex: Predecessor to target not found: " + strPredecessor + " to " + strTargetDst);
        }
        
        // Successor-to-target is looked up the same way as predecessor-to-target, keyed by the
        // successor.
        if(objParams.alDestinations.contains(strSuccessor))
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strSuccessor).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strTargetDst.equals(objR.GetEndLocation()))
                {
                    objSuccessorToTargetDstRoute = objR;
                    break;
                }
            }
        }
        else
        {
            for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToDst.get(strSuccessor).iterator(); iterRoute.hasNext();)
            {
                Route objR = iterRoute.next();
                if(strTargetDst.equals(objR.GetEndLocation()))
                {
                    objSuccessorToTargetDstRoute = objR;
                    break;
                }
            }
        }
        if(objSuccessorToTargetDstRoute == null)
        {
            objLogs.Error("@GetInsertIndex: Successor to target not found: " + strSuccessor + " to " + strTargetDst);
        }
        
        //Distances for inserting after (PTDS) or before (PDTS) the target destination
        float fDistancePTDS = objPredecessorToTargetDstRoute.GetDistance() + objDstToTargetRoute.GetDistance() + objDstToSuccessorRoute.GetDistance();
        float fDistancePDTS = objDstToPredecessorRoute.GetDistance() + objDstToTargetRoute.GetDistance() + objSuccessorToTargetDstRoute.GetDistance();
        
        //Compute the minimum insertion cost of the new destination
        int iInsertIdx;
        // Both sums use distances measured from strDst or toward the target. Example: P->T 5, D->T
        // 3, D->S 4 gives PTDS 12; D->P 6, D->T 3, S->T 7 gives PDTS 16, so strDst takes the
        // successor's index, right after the target. Ties also go after the target.
        if(fDistancePTDS <= fDistancePDTS)
        {
            iInsertIdx = iIdxOfSuccessor;
        }
        else
        {
            iInsertIdx = iIdxOfTargetDst;
        }
        
        //Check ETA constraint of the plan with the chosen insert index
        return CheckETAConstraint(objVeh, strTargetDst, strDst, iInsertIdx, objParams, objLogs);
    }
    
    /**
     * Tests inserting strDst at iInsertIdx by building the new plan on a scratch vehicle and
     * recomputing ETAs. If only the stop right after the new one becomes late and that stop is a
     * destination, the insertion is retried one place further on. Any other late stop gives -1.
     * Returns the index that keeps every checked ETA, or -1.
     */
    private int CheckETAConstraint(Vehicle objVeh, String strTargetDst, String strDst, int iInsertIdx, Parameters objParams, Logs objLogs)
    {
        List<String> alCurPlan = objVeh.GetVisitPlan();
        List<String> alNewPlan = new ArrayList<String>();
        
        //Create a temporary vehicle for planning
        Vehicle objTempVeh = new Vehicle("Temp", objVeh.GetCapacity(), objVeh.GetAvailabilityAt(), objVeh.GetStartTime(), objVeh.GetType());
        
        // The scratch vehicle has objVeh's capacity, start location, start time and type, so ETAs
        // match what objVeh would get without changing objVeh's own plan.
        Boolean bTryAgain = true;
        while(bTryAgain)
        {
            //Construct the new plan: Copy current plan
            for(int i=0; i<alCurPlan.size(); i++)
            {
                alNewPlan.add(i, alCurPlan.get(i));
            }
            
            //Add this new destination and update the ETA
            alNewPlan.add(iInsertIdx, strDst);
            
            //Update ETA of each visit
            objTempVeh.SetVisitPlan(alNewPlan);
            ComputeRouteDurationAndUpdateETA(objTempVeh, objParams, objLogs);
            List<String> alVisitETA = objTempVeh.GetVisitETA();
            
            //Check ETA for each of the planned visits
            Source objSource = objParams.htSources.get(objTempVeh.GetAvailabilityAt());
            bTryAgain = false;
            // Only middle visits are checked: index 0 is the start and the last index is the
            // return.
            for(int i=1; i<alNewPlan.size()-1; i++) //TODO: Check ETA of start
            {
                String strExpectedETA = objSource.GetDestinationETA(alNewPlan.get(i));
                if(IsTimeExceedsETA(alVisitETA.get(i), strExpectedETA, objLogs))
                {
                    // A late stop anywhere other than the one right after the inserted destination
                    // means the insertion itself, or its delay further down the route, breaks an
                    // ETA that moving strDst one place cannot repair.
                    if(i != (iInsertIdx+1))
                    {
                        objLogs.Info("@CheckETAConstraint: ETA of current plan distrubed, so attempt again");
                        iInsertIdx = -1;
                        bTryAgain = false;
                        break;
                    }
                    
                    // When the late stop after the insertion is the return source, there is no
                    // later slot to move strDst to.
                    if(!objParams.alDestinations.contains(alNewPlan.get(i)))
                    {
                        objLogs.Info("@CheckETAConstraint: ETA of return not met so attempt again");
                        iInsertIdx = -1;
                        bTryAgain = false;
                        break;
                    }
                    
                    //Attempt to insert the visit after this failure
                    bTryAgain = true;
                    // Example: plan [S, A, B, S] with strDst X at 2 gives [S, A, X, B, S]. If B at
                    // index 3 is late, the retry inserts at 3 into a fresh copy of the plan,
                    // giving [S, A, B, X, S]. If X is then late at index 3, which is not 4, the
                    // result is -1.
                    iInsertIdx = i;
                    objLogs.Info("@CheckETAConstraint: ETA of immediate next destination is distrubed, attempting to insert visit after this destination");
                    alNewPlan.clear();
                    
                    break;
                }
            }
        }
        
        return iInsertIdx;
    }
            
    /**
     * Seeds each of the source's zones with fleet vehicles until their combined capacity covers
     * the zone's total order weight, giving at most one vehicle per zone per pass and leasing a
     * vehicle when a pass finds the fleet used up. Returns true when every zone's remaining weight
     * is zero and false when no lease vehicle is left. Example with zones Z1 at 1500 Kgs and Z2 at
     * 400 Kgs and vehicles of 1000, 800 and 500 in fleet order: pass one gives Z1 1000 (500 left)
     * and Z2 800 (0 left); pass two gives Z1 500 (0 left); pass three finds both at zero.
     */
    private Boolean AllocateVehiclesToZones(Source objSrc, Parameters objParams, Logs objLogs)
    {
        Hashtable<String, ArrayList<String>> htDstZone = objSrc.GetDestinationsInZones();
        Hashtable<String, Float> htZoneWeight = new Hashtable<String, Float>();
        
        // Zone weight sums every order of every destination in the zone, delivered or not.
        for(String strZone : htDstZone.keySet())
        {
            float fZoneWeight = 0;
            for(String strDst : htDstZone.get(strZone))
            {
                Destination objDst = objParams.htDestinations.get(strDst);
                fZoneWeight += objDst.GetWeightOfAllOrders();
            }
            htZoneWeight.put(strZone, fZoneWeight);
            objLogs.Info("@AllocateVehiclesToZones: Zone (" + strZone + ") needs to be served with " + Float.toString(fZoneWeight) + " Kgs");
        }
        
        Boolean bAllVehiclesAllocated = false;
        int iVehAllocatedCount;
        int iZoneAllocatedCount;
        // Each pass restarts both counters, and the loop ends only through one of the returns
        // below.
        while(Boolean.TRUE)
        {
            bAllVehiclesAllocated = false;
            iZoneAllocatedCount = 0;
            iVehAllocatedCount = 0;
            for(String strZone : htDstZone.keySet())
            {
                // Zones already covered are counted, and when the count reaches the number of
                // zones at the end of a pass, seeding is complete.
                if(htZoneWeight.get(strZone) == 0)
                {
                    iZoneAllocatedCount++;
                    continue;
                }
                
                //Assume we use vehicles in descending order of capacity and we can handle local optimization later
                for(Vehicle objVeh : objParams.alObjVehicles)
                {
                    if(objVeh.GetZone() != null)
                    {
                        // Counts zoned vehicles passed over during the whole pass; when it reaches
                        // the fleet size the pass stops and a lease vehicle is requested.
                        iVehAllocatedCount++;
                        continue;
                    }
                    objVeh.SetZone(strZone);
                    
                    objLogs.Info("@AllocateVehiclesToZones: Vehicle (" + objVeh.GetRegNum() + ") with capacity " + Float.toString(objVeh.GetCapacity()) + " Kgs is allocated to Zone " + strZone);
                    
                    // Remaining weight is clamped at zero, so a 1000 Kgs vehicle sent to a zone
                    // needing 400 leaves 0, not -600.
                    float fRemWeight = htZoneWeight.get(strZone) - objVeh.GetCapacity();
                    if(fRemWeight < 0)
                    {
                        fRemWeight = 0;
                    }
                    htZoneWeight.put(strZone, fRemWeight);
                    break;
                }
                
                if(iVehAllocatedCount == objParams.alObjVehicles.size())
                {
                    bAllVehiclesAllocated = true;                    
                    break;
                }
            }
            
            if(iZoneAllocatedCount == htDstZone.size())
            {
                objLogs.Info("@AllocateVehiclesToZones: Successfully allocated initial seed vehicles to zones");
                return true;
            }
            
            if(bAllVehiclesAllocated == true)
            {
                objLogs.Info("@AllocateVehiclesToZones: Insufficient vehicles to meet demand, so attempting to include a lease vehicle");
                
                // After a lease vehicle joins the fleet, the next pass can seed it into a zone
                // that still has weight left.
                if(AddLeaseVehicleToFleet(objParams, objLogs))
                {
                    objLogs.Info("@AllocateVehiclesToZones: Successfully added a lease vehicle to fleet");
                }
                else
                {
                    objLogs.Error("@AllocateVehiclesToZones: Insufficient lease vehicles too");
                    return false;
                }
            }
        }
        
        objLogs.Error("@AllocateVehiclesToZones: Unexpected control flow");
        return false;
    }
     
    /**
     * Adds one vehicle of the first lease type that still has free vehicles, taking types in list
     * order, and uses up one of that type's free count. Returns false when every lease type has a
     * free count of zero.
     */
    private Boolean AddLeaseVehicleToFleet(Parameters objParams, Logs objLogs)
    {
        //Add the first lease vehicle type that still has free vehicles
        for(LeaseVehicle objLeaseVeh : objParams.alObjLeaseVehicles)
        {
            if(objLeaseVeh.GetNumFreeVehicles() == 0)
            {
                continue;
            }
            
            // Registration numbers follow the size of the registration list, so with 5 registered
            // vehicles the new one is "LeaseVehicle-6".
            String strRegNum = "LeaseVehicle-" + Integer.toString(objParams.alVehicles.size() + 1);
            // Planning capacity is the nominal capacity times the loading efficiency, e.g. 1000
            // Kgs at 0.9 gives 900 Kgs.
            Vehicle objVeh = new Vehicle(strRegNum, objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity(), objLeaseVeh.GetAvailabilityAt(), objLeaseVeh.GetStartTime(), "LEASE");

            // The vehicle is recorded in the map, the registration list and the object list; code
            // elsewhere reads all three, so they are kept in step.
            objParams.htVehicles.put(strRegNum, objVeh);
            objParams.alVehicles.add(strRegNum);
            objParams.alObjVehicles.add(objVeh);
            
            //Correspondingly reduce the number of vehicles available
            objLeaseVeh.SetNumFreeVehicles(objLeaseVeh.GetNumFreeVehicles() - 1);
            
            objLogs.Info("@AddLeaseVehicleToFleet: Added to fleet a lease vehicle with capacity: " + (Float.toString(objLeaseVeh.GetCapacity()) + " Kgs"));
            for(int i=0; i<objParams.alObjVehicles.size(); i++)
            {
                // Re-sorting with the capacity comparator moves the new vehicle to its capacity's
                // place in the fleet order that seeding and optimisation walk.
                Collections.sort(objParams.alObjVehicles, new VehicleCapacityComparator());
            }
            
            return true;
        }
        
        return false;
    }
    
    /**
     * Walks the fleet in list order, once, and for each zoned vehicle drops it if it carries
     * nothing. It shrinks a leased vehicle to a smaller lease type that still fits its load, then
     * hands the whole load to a later unzoned vehicle that can hold it. Only the first suitable
     * later vehicle is used for each loaded vehicle.
     */
    private void OptimizeVehicleUsage(Source objSrc, Parameters objParams, Logs objLogs)
    {
        objLogs.Info("Attempting to optimize vehicle loading efficiency");
        // The size is taken once, so the loop bounds do not change while vehicles change zone.
        int iNumVeh = objParams.alObjVehicles.size();
        
        Boolean bOptimized = false;
        for(int i=0; i<iNumVeh; i++)
        {
            Vehicle objVehHighCap = objParams.alObjVehicles.get(i);
            if(objVehHighCap.GetZone() == null)
            {
                continue;
            }
            
            // A zoned vehicle with no load was seeded but never used; clearing its zone keeps it
            // out of the report.
            if(objVehHighCap.GetLoadingLevel() == 0)
            {
                objLogs.Info("Vehicle " + objVehHighCap.GetRegNum() + ", with capacity " + objVehHighCap.GetCapacity() + " Kgs, allocated to zone " + objVehHighCap.GetZone() + ", was not required");
                objVehHighCap.SetZone(null);
                continue;
            }
            
            // Lease types are scanned from last to first, and the first one with a free vehicle
            // whose planning capacity lies strictly between the load and the current capacity is
            // chosen. Example at 0.9 efficiency: a 900 Kgs lease vehicle loaded with 400 Kgs can
            // drop to a 500 Kgs type, since 450 lies between 400 and 900.
            if(objVehHighCap.GetType().equals("LEASE") == true)
            {
                //Optimize the leased vehicle to the one that just meets the needs
                int iNumLeaseVeh = objParams.alObjLeaseVehicles.size();
                for(int iIdx = iNumLeaseVeh-1; iIdx >=0; iIdx--)
                {
                    LeaseVehicle objLeaseVeh = objParams.alObjLeaseVehicles.get(iIdx);
                    if(objLeaseVeh.GetNumFreeVehicles() == 0)
                    {
                        continue;
                    }
                    
                    if(objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity() > objVehHighCap.GetLoadingLevel() && objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity() < objVehHighCap.GetCapacity())
                    {
                        // The vehicle's current type is found by matching its capacity to
                        // efficiency times each type's capacity. That type gets one free vehicle
                        // back and the chosen type loses one. If no type matches, nothing changes,
                        // and the outer break still ends the search.
                        for (LeaseVehicle objLV : objParams.alObjLeaseVehicles)
                        {
                            if(objVehHighCap.GetCapacity() == objParams.fLoadingEfficiency * objLV.GetCapacity())
                            {
                                objLogs.Info("Allocated lease vehicle of capacity " + objVehHighCap.GetCapacity() + " Kgs, is downsized to lease vehicle of capacity " + objLeaseVeh.GetCapacity() + " Kgs");
                                objLeaseVeh.SetNumFreeVehicles(objLeaseVeh.GetNumFreeVehicles() - 1);
                                objLV.SetNumFreeVehicles(objLV.GetNumFreeVehicles() + 1);
                                objVehHighCap.SetCapacity(objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity());
                                break;
                            }
                        }
                        
                        break;
                    }
                }
            }
            
            //Swap this vehicle with a lower capacity vehicle that could serve its current needs
            for(int j=iNumVeh-1; j>i; j--)
            {
                Vehicle objVehLowCap = objParams.alObjVehicles.get(j);
                if(objVehLowCap.GetZone() != null)
                {
                    continue;
                }
                
                // A later vehicle with no zone qualifies when its capacity exceeds the current
                // load and differs from the current vehicle's capacity; e.g. a 1000 Kgs vehicle
                // carrying 450 Kgs can hand over to a 500 Kgs one.
                if(objVehLowCap.GetCapacity() > objVehHighCap.GetLoadingLevel() && objVehLowCap.GetCapacity() != objVehHighCap.GetCapacity())
                {
                    objLogs.Info("Vehicle: " + objVehHighCap.GetRegNum() + " with capacity and loading : " + Float.toString(objVehHighCap.GetCapacity()) + ", " + Float.toString(objVehHighCap.GetLoadingLevel()) + " is swapped with vehicle: " + objVehLowCap.GetRegNum() + " with capacity: " + Float.toString(objVehLowCap.GetCapacity()) + " in zone: " + objVehHighCap.GetZone());
                    
                    // Plan, ETAs, zone, loading level and order map are all handed over, so the
                    // receiving vehicle reports the same visits and orders.
                    objVehLowCap.SetVisitPlan(objVehHighCap.GetVisitPlan());
                    objVehLowCap.SetVisitETA(objVehHighCap.GetVisitETA());
                    objVehLowCap.SetZone(objVehHighCap.GetZone());
                    objVehLowCap.SetLoadingLevel(objVehHighCap.GetLoadingLevel());
                    objVehLowCap.SetDestinationOrders(objVehHighCap.GetDestinationOrders());
                    
                    // Clearing the plan and ETAs and setting the zone to null removes the old
                    // vehicle from the report, which only lists vehicles whose zone matches a zone
                    // of a source.
                    objVehHighCap.ClearVisitPlan();
                    objVehHighCap.ClearVisitETA();
                    
                    objVehHighCap.SetZone(null);
                    
                    if(objVehHighCap.GetType().equals("LEASE") == true)
                    {
                        objLogs.Info("LEASE vehicle was swapped with a lower capacity OWN vehicle");
                    }
                    
                    bOptimized = true;
                    break;
                }
            }
        }
        
        if(bOptimized == true)
        {
            objLogs.Info("Completed optimizing vehicle usage based on loading efficiency");
        }
        else
        {
            objLogs.Info("Vehicles already optimzed for loading efficiency");
        }
    }
    
    /**
     * Prints and records in XML one block per vehicle, grouped by source and zone, then fleet
     * totals. Each vehicle's distance and duration are recomputed, and its ETA list refreshed,
     * from its final plan. For own vehicles it suggests the smallest-fitting lease type that still
     * has a free vehicle.
     */
    private void ReportVehicleVisits(Parameters objParams, Logs objLogs)
    {
        objLogs.StartVisitsXMLCreation();
        
        int iTotalDistance = 0;
        int iTotalDuration = 0;
        int iTotalVehicles = 0;
        
        for(int iSrcIdx = 0; iSrcIdx < objParams.alSources.size(); iSrcIdx++)
        {   
            Source objSource = objParams.htSources.get(objParams.alSources.get(iSrcIdx));
            
            //Across the zones
            Hashtable<String, ArrayList<String>> htDstZone = objSource.GetDestinationsInZones();
            // Vehicles are listed by zone; a vehicle whose zone is null is not reported or
            // counted.
            for(String strZone : htDstZone.keySet())
            {   
                //Across the vehicles
                for(Vehicle objVeh : objParams.alObjVehicles)
                {
                    String strVehZone = objVeh.GetZone();
                    if(!strZone.equals(strVehZone))
                    {
                        continue;
                    }
                    List<String> alVisitPlan = objVeh.GetVisitPlan();
                    List<String> alVisitETA = objVeh.GetVisitETA();

                    //Route level details of the current vehicle
                    int iVehRouteDistance = ComputeRouteDistance(objVeh, objParams, objLogs);
                    // This call rewrites the vehicle's own ETA list, so the ETAs printed below are
                    // the ones read at the start of this loop body from that same list.
                    int iVehRouteDuration = ComputeRouteDurationAndUpdateETA(objVeh, objParams, objLogs);
                    String strLeaseRecomendationCapacity = "None";

                    iTotalDistance += iVehRouteDistance;
                    iTotalDuration += iVehRouteDuration;
                    iTotalVehicles++;
                    
                    //Identify leasing possibilities
                    if(objVeh.GetType().equals("OWN") == true)
                    {
                        //Find the lease vehicle that just meets the needs
                        int iNumVeh = objParams.alObjLeaseVehicles.size();
                        // Uses the same rule as lease downsizing in OptimizeVehicleUsage, scanning
                        // types from last to first. The recommended type's free count is reduced,
                        // so two own vehicles are not both pointed at the last free vehicle of a
                        // type.
                        for(int i = iNumVeh-1; i >=0; i--)
                        {
                            LeaseVehicle objLeaseVeh = objParams.alObjLeaseVehicles.get(i);
                            if(objLeaseVeh.GetNumFreeVehicles() == 0)
                            {
                                continue;
                            }

                            if(objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity() > objVeh.GetLoadingLevel() && objParams.fLoadingEfficiency * objLeaseVeh.GetCapacity() < objVeh.GetCapacity())
                            {
                                strLeaseRecomendationCapacity = Float.toString(objLeaseVeh.GetCapacity());
                                objLeaseVeh.SetNumFreeVehicles(objLeaseVeh.GetNumFreeVehicles() - 1);
                                break;
                            }
                        }
                    }

                    objLogs.Print("");
                    objLogs.Print("Vehicle           : " + objVeh.GetRegNum());
                    objLogs.Print("Type              : " + objVeh.GetType());
                    objLogs.Print("Zone              : " + objVeh.GetZone());
                    objLogs.Print("Capacity          : " + Float.toString(objVeh.GetCapacity()) + " Kgs");
                    objLogs.Print("Loading Level     : " + Float.toString(objVeh.GetLoadingLevel()) + " Kgs");
                    // Efficiency is the load as a rounded percentage of capacity, e.g. 450 Kgs in
                    // a 500 Kgs vehicle prints 90%.
                    objLogs.Print("Loading Efficiency: " + Integer.toString(Math.round((objVeh.GetLoadingLevel() * 100)/objVeh.GetCapacity())) + "%");
                    objLogs.Print("Visit Distance    : " + Integer.toString(iVehRouteDistance) + " Kms");
                    objLogs.Print("Visit Duration    : " + Integer.toString(iVehRouteDuration) + " Minutes");
                    if(strLeaseRecomendationCapacity.equals("None") == true)
                    {
                        objLogs.Print("Recommendation    : None");
                    }
                    else
                    {
                        objLogs.Print("Recommendation    : May use lease vehicle with capacity " + strLeaseRecomendationCapacity + " Kgs");
                    }
                    
                    String strVisitLocList = "";
                    String strVisitETAList = "";
                    String strDstETAList = "";
                    String strOrdersList = "";
                    String strVisitLocListTabs = "";
                    String strVisitETAListTabs = "";
                    String strDstETAListTabs = "";
                    String strOrdersListTabs = "";
                    for(int i=0; i<alVisitPlan.size(); i++)
                    {
                        String strVisitLoc = alVisitPlan.get(i);
                        String strVisitETA = alVisitETA.get(i);
                        String strDstETA = objSource.GetDestinationETA(strVisitLoc);
                        String strOrders = "";
                        
                        // The start location's allowed time is shown as its own ETA, since no
                        // limit is looked up for the departure.
                        if(i==0)
                        {
                            strDstETA = strVisitETA;
                        }
                        if(i == (alVisitPlan.size()-1))
                        {
                            // The return location's limit is the start time plus the daily
                            // duration limit in minutes, e.g. "08:00" plus 600 gives "18:00".
                            strDstETA = AddTime(objVeh.GetStartTime(),Integer.toString(objParams.iMaxDailyDurationLimit));
                        }
                        
                        // Sources carry no orders and show "Nil"; destinations show the
                        // comma-separated IDs of the orders this vehicle loaded there.
                        if(objParams.alSources.contains(strVisitLoc))
                        {
                            strOrders = "Nil";
                        }
                        else if(objParams.alDestinations.contains(strVisitLoc))
                        {
                            Boolean bFirst = true;
                            for(Order objOrder : objVeh.GetDestinationOrders().get(strVisitLoc))
                            {
                                if(bFirst == true)
                                {
                                    strOrders += objOrder.GetOrderID();
                                    bFirst = false;
                                }
                                else
                                {
                                    strOrders += ("," + objOrder.GetOrderID());
                                }
                            }
                        }
                        else
                        {
                            objLogs.Error("ReportVehicleVisits: Unknown location");
                        }
                        
                        // The last entry gets no separator, so the printed lists read "S -> A ->
                        // S" and the XML lists are tab-separated.
                        if(i == (alVisitPlan.size()-1))
                        {
                            strVisitLocList += strVisitLoc;
                            strVisitETAList += strVisitETA;
                            strDstETAList += strDstETA;
                            strOrdersList += strOrders;
                            strVisitLocListTabs += strVisitLoc;
                            strVisitETAListTabs += strVisitETA;
                            strDstETAListTabs += strDstETA;
                            strOrdersListTabs += strOrders;
                        }
                        else
                        {
                            strVisitLocList += (strVisitLoc + " -> ");
                            strVisitETAList += (strVisitETA + " -> ");
                            strDstETAList += (strDstETA + " -> ");
                            strOrdersList += (strOrders + " -> ");
                            strVisitLocListTabs += (strVisitLoc + "\t");
                            strVisitETAListTabs += (strVisitETA + "\t");
                            strDstETAListTabs += (strDstETA + "\t");
                            strOrdersListTabs += (strOrders + "\t");
                        }
                    }
                    objLogs.Print("Visits            : " + strVisitLocList);
                    objLogs.Print("Visits ETA        : " + strVisitETAList);
                    objLogs.Print("Max ETA           : " + strDstETAList);
                    objLogs.Print("Orders            : " + strOrdersList);
                    
                    // The XML record holds the same values as the printed block, with the
                    // tab-separated lists instead of the arrow-separated ones.
                    objLogs.AddVisitsLocETA(objVeh.GetRegNum(),
                                            objVeh.GetType(),
                                            Float.toString(objVeh.GetCapacity()),
                                            Float.toString(objVeh.GetLoadingLevel()),
                                            Integer.toString(Math.round((objVeh.GetLoadingLevel() * 100)/objVeh.GetCapacity())),
                                            Integer.toString(iVehRouteDistance),
                                            Integer.toString(iVehRouteDuration),
                                            strLeaseRecomendationCapacity,
                                            strVisitLocListTabs,
                                            strVisitETAListTabs,
                                            strDstETAListTabs,
                                            strOrdersListTabs);

                }
            }
        }
        
        objLogs.Print("");
        objLogs.Print("Number of Vehicles Used  : " + Integer.toString(iTotalVehicles));
        objLogs.Print("Total Distance Travelled : " + Integer.toString(iTotalDistance) + " Kms");
        objLogs.Print("Total Duration of Travel : " + Integer.toString(iTotalDuration) + " Minutes\n");
        
        objLogs.EndVisitsXMLCreation();
    }
    
    /**
     * Sums the distance of each leg of the plan, choosing the route table by whether the leg
     * starts and ends at a source or a destination and taking the first route whose end location
     * matches. A leg with no matching route adds nothing.
     */
    private int ComputeRouteDistance(Vehicle objVeh, Parameters objParams, Logs objLogs)
    {
        int iTotalDistance = 0;
        List<String> alVisitPlan = objVeh.GetVisitPlan();
        
        for(int i=0; i<alVisitPlan.size()-1; i++)
        {
            String strStartLoc = alVisitPlan.get(i);
            String strEndLoc = alVisitPlan.get(i+1);
            
            if(objParams.alSources.contains(strStartLoc) && objParams.alDestinations.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToDst.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDistance += objR.GetDistance();
                        break;
                    }
                }
            }
            else if(objParams.alDestinations.contains(strStartLoc) && objParams.alDestinations.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDistance += objR.GetDistance();
                        break;
                    }
                }
            }
            else if(objParams.alDestinations.contains(strStartLoc) && objParams.alSources.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToSrc.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDistance += objR.GetDistance();
                        break;
                    }
                }
            }
            else if(objParams.alSources.contains(strStartLoc) && objParams.alSources.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToSrc.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDistance += objR.GetDistance();
                        break;
                    }
                }
            }
            else
            {
                objLogs.Error("@ComputeRouteDistance: Invalid Source or Destination in Visit");
            }
        }
        
        return iTotalDistance;
    }
    
    /**
     * Rebuilds the vehicle's ETA list from its plan and returns the total travel time in minutes.
     * The first source-to-destination leg sets the start ETA to the vehicle's start time. Each
     * destination-to-destination leg adds its travel time plus the unloading duration to the
     * previous ETA; the return leg adds travel time only. The total counts travel only. Example:
     * start 08:00, S->A 30, A->B 20 with 15 unloading, B->S 40 gives ETAs 08:00, 08:30, 09:05,
     * 09:45 and a total of 90.
     */
    private int ComputeRouteDurationAndUpdateETA(Vehicle objVeh, Parameters objParams, Logs objLogs)
    {
        int iTotalDuration = 0;
        List<String> alVisitPlan = objVeh.GetVisitPlan();
        List<String> alVisitETA = objVeh.GetVisitETA();
        // The list is cleared first because each leg inserts at positions i and i+1, which assumes
        // the list is built from index 0 in leg order.
        alVisitETA.clear();
        
        for(int i=0; i<alVisitPlan.size()-1; i++)
        {
            String strStartLoc = alVisitPlan.get(i);
            String strEndLoc = alVisitPlan.get(i+1);
            
            if(objParams.alSources.contains(strStartLoc) && objParams.alDestinations.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToDst.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDuration += objR.GetDuration();
                        
                        // A leg out of a source both sets that source's ETA to the start time and
                        // adds the arrival ETA at the destination.
                        alVisitETA.add(i, objVeh.GetStartTime());
                        int iDur = (int)objR.GetDuration();
                        String strTime = AddTime(objVeh.GetStartTime(),Integer.toString(iDur));
                        alVisitETA.add(i+1, strTime);
                        
                        break;
                    }
                }
            }
            else if(objParams.alDestinations.contains(strStartLoc) && objParams.alDestinations.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToDst.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDuration += objR.GetDuration();
                        
                        //Travel time plus unloading time at the previous destination
                        int iDur = (int)(objR.GetDuration() + objParams.iUnloadingDuration);
                        String strTime = AddTime(alVisitETA.get(i),Integer.toString(iDur));
                        alVisitETA.add(i+1, strTime);
                        
                        break;
                    }
                }
            }
            else if(objParams.alDestinations.contains(strStartLoc) && objParams.alSources.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromDstToSrc.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDuration += objR.GetDuration();
                        
                        int iDur = (int)objR.GetDuration();
                        String strTime = AddTime(alVisitETA.get(i),Integer.toString(iDur));
                        alVisitETA.add(i+1, strTime);
                        
                        break;
                    }
                }
            }
            else if(objParams.alSources.contains(strStartLoc) && objParams.alSources.contains(strEndLoc))
            {
                for(Iterator<Route> iterRoute = objParams.htRoutesFromSrcToSrc.get(strStartLoc).iterator(); iterRoute.hasNext();)
                {
                    Route objR = iterRoute.next();
                    if(strEndLoc.equals(objR.GetEndLocation()))
                    {
                        iTotalDuration += objR.GetDuration();
                        
                        // An empty plan of two sources gets the start time for both entries and
                        // adds that route's duration to the total.
                        alVisitETA.add(i, objVeh.GetStartTime());
                        alVisitETA.add(i+1, objVeh.GetStartTime());
                        
                        break;
                    }
                }
            }
            else
            {
                objLogs.Error("@ComputeRouteDurationAndUpdateETA: Invalid Source or Destination in Visit");
            }
        }
              
        // Exceeding the daily limit only logs a warning; the plan and the returned total are
        // unchanged.
        if(iTotalDuration > objParams.iMaxDailyDurationLimit)
        {
            objLogs.Warning("@ComputeRouteDurationAndUpdateETA: Duration exceeds configured max daily limit by " + Integer.toString(iTotalDuration - objParams.iMaxDailyDurationLimit) + " minutes");
        }
        
        return iTotalDuration;
    }
    
    /**
     * Counts orders across every source.
     */
    private int GetNumOrders(Parameters objParams)
    {
        int iNumOrders = 0;
        for (Iterator<String> iter = objParams.htSources.keySet().iterator(); iter.hasNext();)
        {
            String strKey = iter.next();
            Source objSource = objParams.htSources.get(strKey);
            iNumOrders += objSource.GetOrders().size();
        }
        
        return iNumOrders;
    }
    
    /**
     * Sums the weight of every order of every destination, whether or not it is already loaded.
     */
    private float GetOrdersWeight(Parameters objParams)
    {
        float fTotalWeight = 0;
        for (Iterator<String> iter = objParams.htDestinations.keySet().iterator(); iter.hasNext();)
        {
            String strKey = iter.next();
            Destination objDestination = objParams.htDestinations.get(strKey);
            fTotalWeight += objDestination.GetWeightOfAllOrders();
        }
        
        return fTotalWeight;
    }
    
    /**
     * Counts vehicles in fleet order until their combined capacity reaches the total weight.
     * Example with 2300 Kgs and capacities 1000, 1000, 800, 500: the totals go 1000, 2000, 2800,
     * then the fourth vehicle is skipped, giving 3.
     */
    private int ComputeMinNumVehiclesRequired(float fTotalWeight, Parameters objParams, Logs objLogs)
    {
        float fAllocatedWeight = 0;
        int iNumVehicles = 0;
        
        for(Iterator<Vehicle> iter = objParams.alObjVehicles.iterator(); iter.hasNext();)
        {
            Vehicle objVeh = iter.next();
            if(fAllocatedWeight < fTotalWeight)
            {
                fAllocatedWeight += objVeh.GetCapacity();
                iNumVehicles++;
            }
            else
            {
                objLogs.Info("Vehicle (" + objVeh.GetRegNum() + ") is not initially considered for route planning");
            }
        }
                
        return iNumVehicles;
    }
    
    /**
     * Compares two "HH:mm" times; only a strictly later time exceeds, so arriving exactly at the
     * ETA passes. A parse failure counts as exceeding, which makes CheckETAConstraint treat the
     * insertion as an ETA violation.
     */
    private Boolean IsTimeExceedsETA(String strTime, String strETA, Logs objLogs)
    {
        try
        {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            Date dTime = df.parse(strTime);
            Date dETA = df.parse(strETA);
            if (dTime.after(dETA))
            {  
                return true;
            }
            else
            {
                return false;
            }  
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            objLogs.Error("@IsTimeExceedsETA: Unexpected time comparison failure");
            return true;
        }
    }
    
    /**
     * Adds a whole number of minutes to an "HH:mm" time and formats the result the same way, so
     * times wrap past midnight (23:50 plus 20 gives 00:10). Returns null when the start time
     * cannot be parsed.
     */
    private String AddTime(String strStartTime, String strDuration)
    {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        Date d;
        try
        {
            d = df.parse(strStartTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            cal.add(Calendar.MINUTE, Integer.parseInt(strDuration));
            String strNewTime = df.format(cal.getTime());

            return strNewTime;
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
