/*
 * Loads a planning run's inputs from six XML files in one folder and keeps them in public tables
 * and lists that other code reads after ParseConfigFiles returns true. The files are read in a
 * fixed order. init.xml comes first, because its loading efficiency scales each owned vehicle's
 * capacity. The vehicle, lease, stock, order and route files follow, and route parsing maps its
 * tab-separated columns onto the source and destination lists built from stock.xml. Each file sits
 * in its own try block; a failure in any file except lease.xml stops parsing and returns false,
 * leaving the data from earlier files loaded. After each file the parsed data is sorted with a
 * comparator and echoed to the log.
 */
package tool;

import comparator.LeaseVehicleCapacityComparator;
import comparator.OrderCapacityComparator;
import comparator.RouteDistanceComparator;
import comparator.VehicleCapacityComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Parameters
{
	/**
	 * Owned vehicles keyed by registration number; a repeated number replaces the earlier entry
	 * here, while alVehicles and alObjVehicles keep both entries.
	 */
	public Hashtable<String, Vehicle> htVehicles;
	public ArrayList<String> alVehicles;
	/**
	 * The same owned vehicles as htVehicles, left in VehicleCapacityComparator order once
	 * vehicle.xml is parsed.
	 */
	public List<Vehicle> alObjVehicles;
	/**
	 * Lease vehicle groups, each holding a capacity, a count of vehicles, a location and a start
	 * time; their capacity is not scaled by loading efficiency.
	 */
	public List<LeaseVehicle> alObjLeaseVehicles;
	public Hashtable<String, Source> htSources;
	/**
	 * Source names in stock.xml order; this order fixes which distance and duration column in
	 * route.xml belongs to which source.
	 */
	public ArrayList<String> alSources;
	/**
	 * Destinations keyed by name, built from order.xml and holding their orders; this table is
	 * filled independently of alDestinations, which comes from stock.xml.
	 */
	public Hashtable<String, Destination> htDestinations;
	/**
	 * Destination names from every stock element, appended in file order without duplicate checks;
	 * a name listed under two sources appears twice and adds a column to the route layout.
	 */
	public ArrayList<String> alDestinations;
	/**
	 * Routes keyed by start location and split into four tables by whether the start and end are
	 * sources or destinations; each list ends sorted by RouteDistanceComparator.
	 */
	public Hashtable<String, ArrayList<Route>> htRoutesFromSrcToDst;
	public Hashtable<String, ArrayList<Route>> htRoutesFromDstToSrc;
	public Hashtable<String, ArrayList<Route>> htRoutesFromSrcToSrc;
	public Hashtable<String, ArrayList<Route>> htRoutesFromDstToDst;
	public String strPlanDate;
	/**
	 * Multiplier applied to each owned vehicle's capacity, e.g. a capacity of 1000 with 0.9 is
	 * stored as 900 Kgs.
	 */
	public float fLoadingEfficiency;
	public int iMaxDailyDurationLimit;
	public int iUnloadingDuration;
	
	/**
	 * Starts every collection empty and every setting at zero or the empty string, so readers see
	 * empty data rather than null before ParseConfigFiles runs.
	 */
	public Parameters()
	{
		//Initialize
		htVehicles = new Hashtable<String, Vehicle>();
		alVehicles = new ArrayList<String>();
		alObjVehicles = new ArrayList<Vehicle>();
		alObjLeaseVehicles = new ArrayList<LeaseVehicle>();
		htSources = new Hashtable<String, Source>();
		alSources = new ArrayList<String>();
		htDestinations = new Hashtable<String, Destination>();
		alDestinations = new ArrayList<String>();
		htRoutesFromSrcToDst = new Hashtable<String, ArrayList<Route>>();
		htRoutesFromDstToSrc = new Hashtable<String, ArrayList<Route>>();
		htRoutesFromSrcToSrc = new Hashtable<String, ArrayList<Route>>();
		htRoutesFromDstToDst = new Hashtable<String, ArrayList<Route>>();

		strPlanDate = "";
		fLoadingEfficiency = 0.0f;
		iMaxDailyDurationLimit = 0;
		iUnloadingDuration = 0;
	}
	
	/**
	 * Builds each file path by appending the file name directly to strPath, so strPath must end
	 * with a path separator, e.g. "data/" gives "data/init.xml". Calling it twice appends to the
	 * lists already filled and overwrites table entries with the same keys.
	 */
	public Boolean ParseConfigFiles(String strPath, Logs objLogs)
	{
		//Parse init.xml file	
		try 
		{
			File fXmlFile = new File(strPath+"init.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Turns off external general and parameter entities, so the parser does not pull in
			// content that the XML refers to outside the file; each later stage repeats this
			// setup.
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			// Merges adjacent text nodes so that getTextContent returns each value as one string.
			doc.getDocumentElement().normalize();
			
			NodeList nInitList = doc.getElementsByTagName("init");
			
			objLogs.Print("");
			objLogs.Info("Parsing initialization parameters...");
			
			// If there is more than one init element, each one overwrites the settings, so the
			// last one wins.
			for (int temp = 0; temp < nInitList.getLength(); temp++) 
			{
				Node nNode = nInitList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					// A missing child tag makes item(0) return null; the resulting
					// NullPointerException is caught below and ends the parse with false.
					strPlanDate = eElement.getElementsByTagName("plan_date").item(0).getTextContent();
					// Non-numeric text throws NumberFormatException, which is handled by the same
					// catch.
					fLoadingEfficiency = Float.parseFloat(eElement.getElementsByTagName("loading_efficiency").item(0).getTextContent());	
					iMaxDailyDurationLimit = Integer.parseInt(eElement.getElementsByTagName("duration_limit").item(0).getTextContent());
					iUnloadingDuration = Integer.parseInt(eElement.getElementsByTagName("unloading_duration").item(0).getTextContent());
							
					objLogs.Print("Plan Date                : "+strPlanDate);
					objLogs.Print("Loading Efficiency       : "+Float.toString(fLoadingEfficiency));
					objLogs.Print("Max Daily Duration Limit : "+Integer.toString(iMaxDailyDurationLimit));
					objLogs.Print("Order Unloading Duration : "+Integer.toString(iUnloadingDuration));
				}
			}
			objLogs.Print("");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Returning here skips every later file, so vehicles are never scaled by the default
			// efficiency of zero.
			return false;
		}
		
		try 
		{
			//Parse vehicle.xml file
			File fXmlFile = new File(strPath+"vehicle.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			doc.getDocumentElement().normalize();
			
			NodeList nVehicleList = doc.getElementsByTagName("vehicle");
			
			objLogs.Info("Parsing vehicle parameters...");
			
			for (int temp = 0; temp < nVehicleList.getLength(); temp++) 
			{
				Node nNode = nVehicleList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					String strRegNum = eElement.getElementsByTagName("reg_num").item(0).getTextContent();
					String strAvailabilityAt = eElement.getElementsByTagName("location").item(0).getTextContent();
					
					String strCapacity = eElement.getElementsByTagName("capacity").item(0).getTextContent();
					
					String strStartTime = eElement.getElementsByTagName("start_time").item(0).getTextContent();
					
					// Stored capacity is the file capacity times the loading efficiency, e.g.
					// 10000 with 0.8 gives 8000; the type string is always OWN.
					Vehicle objVehicle = new Vehicle(strRegNum, 
							fLoadingEfficiency * Float.parseFloat(strCapacity), 
							strAvailabilityAt, strStartTime, "OWN");
					htVehicles.put(strRegNum, objVehicle);
					alVehicles.add(strRegNum);
					alObjVehicles.add(objVehicle);
				}
			}
			
			// Hashtable key order is unspecified, so this log lists vehicles in no fixed order,
			// unlike the sorted list printed below.
			for (String strRegNum: htVehicles.keySet())
			{
				objLogs.Print("Register Num    = "+ strRegNum + "\n" + 
						"Capacity        = "+ Float.toString(htVehicles.get(strRegNum).GetCapacity()) + 
						" Kgs\n" +
						"Availability At = "+ htVehicles.get(strRegNum).GetAvailabilityAt() + "\n" + 
						"Start Time      = " +htVehicles.get(strRegNum).GetStartTime());
				objLogs.Print("");
			}
			
			//Sort the capacities
			for (int i = 0; i < alObjVehicles.size(); i++)
			{
				// The list ends in VehicleCapacityComparator order, which the log line below
				// describes as highest capacity first.
				Collections.sort(alObjVehicles, new VehicleCapacityComparator());
			}
			
			objLogs.Print("List of OWN vehicles sorted by capacity (highest capacity first):");
			for (int i = 0; i < alObjVehicles.size(); i++)
			{
				Vehicle objVeh = alObjVehicles.get(i);
				objLogs.Print("Vehicle ("+objVeh.GetRegNum()+")" +
						", Capacity ("+Float.toString(objVeh.GetCapacity())+" Kgs)");
			}
			
			objLogs.Print("");	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		try 
		{
			//Parse lease.xml file
			File fXmlFile = new File(strPath+"lease.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			doc.getDocumentElement().normalize();
			
			NodeList nVehicleList = doc.getElementsByTagName("lease");
			
			objLogs.Info("Parsing lease vehicle parameters...");
			
			for (int temp = 0; temp < nVehicleList.getLength(); temp++) 
			{
				Node nNode = nVehicleList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					String strCap = eElement.getElementsByTagName("capacity").item(0).getTextContent();
					String strNum = eElement.getElementsByTagName("number").item(0).getTextContent();
					String strAvailabilityAt = eElement.getElementsByTagName("location").item(0).getTextContent();
					String strStartTime = eElement.getElementsByTagName("start_time").item(0).getTextContent();
					
					// The vehicle count is parsed as an int and the capacity as a float, with no
					// loading efficiency applied.
					LeaseVehicle objLeaseVeh = new LeaseVehicle(Float.parseFloat(strCap), Integer.parseInt(strNum), strAvailabilityAt, strStartTime);
					alObjLeaseVehicles.add(objLeaseVeh);
				}
			}
			
			// Sort lease vehicles by capacity
			for (int i = 0; i < alObjLeaseVehicles.size(); i++)
			{
				// Orders the lease groups with LeaseVehicleCapacityComparator before they are
				// logged.
				Collections.sort(alObjLeaseVehicles, new LeaseVehicleCapacityComparator());
			}
			
			for (int i = 0; i < alObjLeaseVehicles.size(); i++)
			{
				LeaseVehicle objLeaseVeh = alObjLeaseVehicles.get(i);
				objLogs.Print("Capacity = "+Float.toString(objLeaseVeh.GetCapacity()) + " Kgs\n"+ 
						"Number of Vehicles = " + Integer.toString(objLeaseVeh.GetNumFreeVehicles()) + "\n" +
						"Availability at = "+ objLeaseVeh.GetAvailabilityAt() + "\n" +
						"Start Time = " + objLeaseVeh.GetStartTime());
				objLogs.Print("");
			}	
		} 
		catch (Exception e) 
		{
			// Unlike the other stages, a lease failure only prints the stack trace and parsing
			// continues, so alObjLeaseVehicles may be empty or only partly filled.
			e.printStackTrace();
		}
		
		try 
		{
			// Parse stock.xml file
			File fXmlFile = new File(strPath+"stock.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			doc.getDocumentElement().normalize();
			
			NodeList nStockList = doc.getElementsByTagName("stock");
			
			objLogs.Info("Parsing source, stock parameters and destinations to be serviced...");
			
			for (int temp = 0; temp < nStockList.getLength(); temp++) 
			{
				Node nNode = nStockList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					String strSrcName = eElement.getElementsByTagName("source").item(0).getTextContent();
					String strOrderList = eElement.getElementsByTagName("order").item(0).getTextContent();
					String strDstList = eElement.getElementsByTagName("destinations").item(0).getTextContent();
										
					// A run of tabs counts as one gap, e.g. "O1<tab><tab>O2" gives O1 and O2,
					// while a leading tab yields an empty first token.
					String strDelim = "[\t]+";
					String[] strOrderTokens = strOrderList.split(strDelim);
					String[] strDstTokens = strDstList.split(strDelim);
					
					// A repeated source name replaces the table entry with a new Source but is
					// added to alSources again.
					Source objSource = new Source(strSrcName);
					htSources.put(strSrcName, objSource);
					alSources.add(strSrcName);
					for (int i = 0; i < strOrderTokens.length; i++)
					{
						objSource.AddOrderID(strOrderTokens[i]);
					}
					for (int i = 0; i < strDstTokens.length; i++)
					{
						// Destinations from all stock elements are collected into one list, in
						// file order.
						alDestinations.add(strDstTokens[i]);
					}
				}
			}
			
			// Sources are logged in Hashtable key order, which is unspecified.
			for (String strSrc: htSources.keySet())
			{
				String strOrderIDList = "";
				objLogs.Print("Source = "+strSrc);
				for (String strOrderID: htSources.get(strSrc).GetOrders())
				{
					strOrderIDList = strOrderIDList + strOrderID + "\t";
				}
				objLogs.Print("Order ID List = "+strOrderIDList);
			}		
			
			String strDstList = "Destinations = ";
			for (String strDst: alDestinations)
			{
				strDstList = strDstList + strDst + "\t";
			}
			objLogs.Print(strDstList + "\n");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		try 
		{
			// Parse order.xml file
			File fXmlFile = new File(strPath+"order.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			doc.getDocumentElement().normalize();
			
			NodeList nOrderList = doc.getElementsByTagName("order");
			
			objLogs.Info("Parsing destination and order parameters...");
			
			for (int temp = 0; temp < nOrderList.getLength(); temp++) 
			{
				Node nNode = nOrderList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					String strDstName = eElement.getElementsByTagName("destination").item(0).getTextContent();
					String strSrcName = eElement.getElementsByTagName("source").item(0).getTextContent();
					String strCstName = eElement.getElementsByTagName("customer").item(0).getTextContent();
					String strOrderID = eElement.getElementsByTagName("id").item(0).getTextContent();
					String strWeight = eElement.getElementsByTagName("weight").item(0).getTextContent();
					
					// One customer corresponds to one order
					Order objOrder = new Order(strSrcName, strCstName, strOrderID, strWeight);
					
					// A Destination is created on its first order and reused for later orders with
					// the same name, so it collects every order addressed to it, whatever the
					// source.
					Destination objDst = null;
					if (htDestinations.containsKey(strDstName))
					{
						objDst = htDestinations.get(strDstName);
						objDst.AddOrder(objOrder);
					}
					else
					{
						objDst = new Destination(strDstName);
						objDst.AddOrder(objOrder);
						htDestinations.put(strDstName, objDst);
					}
				}
			}
			
			// Sort the orders of each destination by capacity
			for (String strDst: htDestinations.keySet())
			{
				// Sorts each destination's order list with OrderCapacityComparator before the
				// orders are printed.
				List<Order> alOrders = htDestinations.get(strDst).GetOrders();
				for (int i = 0; i < alOrders.size(); i++)
				{
					Collections.sort(alOrders, new OrderCapacityComparator());
				}
			}
			
			// Print orderwise
			for (String strDst: htDestinations.keySet())
			{
				for (Order objOrder: htDestinations.get(strDst).GetOrders())
				{
					objLogs.Print("Destination   = "+strDst + "\n" +
						"Demand from   = " +objOrder.GetSource() + "\n"+
						"Customer name = " +objOrder.GetCustomer() +"\n" +
						"Order ID      = "+ objOrder.GetOrderID() + "\n" +
						"Order Weight  = "+objOrder.GetOrderWeight());
					objLogs.Print("");
				}
			}	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		try 
		{	
			// Parse route.xml file
			File fXmlFile = new File(strPath+"route.xml");
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(fXmlFile);
			
			doc.getDocumentElement().normalize();
			
			NodeList nRouteList = doc.getElementsByTagName("route");
			
			objLogs.Info("Parsing route parameters...");
					
			for (int temp = 0; temp < nRouteList.getLength(); temp++) 
			{
				Node nNode = nRouteList.item(temp);
				if (nNode.getNodeType() == Node.ELEMENT_NODE) 
				{
					Element eElement = (Element) nNode;
					
					// Distance and duration rows hold one tab-separated column for each entry of
					// alSources, followed by one for each entry of alDestinations, in the order of
					// those lists.
					String strStartLoc = eElement.getElementsByTagName("start").item(0).getTextContent();
					String strDistance = eElement.getElementsByTagName("distance").item(0).getTextContent();
					String strDuration = eElement.getElementsByTagName("duration").item(0).getTextContent();
					
					String strDelim = "[\t]+";
					String[] strDistTokens = strDistance.split(strDelim);
					String[] strDurTokens = strDuration.split(strDelim);
							
					// If the route starts at a source
					if (alSources.contains(strStartLoc))
					{
						for (int i=0; i < alSources.size(); i++)
						{
							// Column i holds the leg to the i-th source, including the start
							// location itself; a row with too few columns throws
							// ArrayIndexOutOfBoundsException and this stage returns false.
							Route objRoute = new Route(strStartLoc, alSources.get(i), strDistTokens[i], strDurTokens[i]);
							// Creates the list on the first route from this start; later route
							// elements with the same start append to it.
							if (htRoutesFromSrcToSrc.get(strStartLoc) == null)
							{
								ArrayList<Route> alRoute = new ArrayList<Route>();
								alRoute.add(objRoute);
								htRoutesFromSrcToSrc.put(strStartLoc, alRoute);
							}
							else
							{
								htRoutesFromSrcToSrc.get(strStartLoc).add(objRoute);
							}
						}
						for (int i=0; i < alDestinations.size(); i++)
						{
							// Destination columns follow the source columns, e.g. with 2 sources
							// and 3 destinations, destination index 1 reads column 3.
							int iTokenIdx = alSources.size()+i;
							Route objRoute = new Route(strStartLoc, alDestinations.get(i), strDistTokens[iTokenIdx], strDurTokens[iTokenIdx]);
							if (htRoutesFromSrcToDst.get(strStartLoc) == null)
							{
								ArrayList<Route> alRoute = new ArrayList<Route>();
								alRoute.add(objRoute);
								htRoutesFromSrcToDst.put(strStartLoc, alRoute);
							}
							else
							{
								htRoutesFromSrcToDst.get(strStartLoc).add(objRoute);
							}
							
							// Parse zone
							String strDstZone = eElement.getElementsByTagName("zone").item(0).getTextContent();
							String[] strZoneTokens = strDstZone.split(strDelim);
							// The argument order differs between these calls: zone then
							// destination here, destination then ETA below, and priority then
							// destination after that.
							htSources.get(strStartLoc).AddDestinationZone(strZoneTokens[iTokenIdx], alDestinations.get(i));
							
							// Parse estimated time of arrival
							String strDstETA = eElement.getElementsByTagName("eta").item(0).getTextContent();
							String[] strETATokens = strDstETA.split(strDelim);
							htSources.get(strStartLoc).AddDestinationETA(alDestinations.get(i), strETATokens[iTokenIdx]);
							
							// Parse priority
							String strDstPri = eElement.getElementsByTagName("priority").item(0).getTextContent();
							String[] strPriTokens = strDstPri.split(strDelim);
							htSources.get(strStartLoc).AddDestinationPriority(strPriTokens[iTokenIdx], alDestinations.get(i));
						}	
					}
					else if (alDestinations.contains(strStartLoc))
					{
						// Rows that start at a destination use the same column layout but carry no
						// zone, ETA or priority data.
						for (int i=0; i < alSources.size(); i++)
						{	
							Route objRoute = new Route(strStartLoc, alSources.get(i), strDistTokens[i], strDurTokens[i]);
							if (htRoutesFromDstToSrc.get(strStartLoc) == null)
							{
								ArrayList<Route> alRoute = new ArrayList<Route>();
								alRoute.add(objRoute);
								htRoutesFromDstToSrc.put(strStartLoc, alRoute);
							}
							else
							{
								htRoutesFromDstToSrc.get(strStartLoc).add(objRoute);
							}	
						}
						for (int i=0; i < alDestinations.size(); i++)
						{
							int iTokenIdx = alSources.size()+i;
							Route objRoute = new Route(strStartLoc, alDestinations.get(i), strDistTokens[iTokenIdx], strDurTokens[iTokenIdx]);
							if (htRoutesFromDstToDst.get(strStartLoc) == null)
							{
								ArrayList<Route> alRoute = new ArrayList<Route>();
								alRoute.add(objRoute);
								htRoutesFromDstToDst.put(strStartLoc, alRoute);
							}
							else
							{
								htRoutesFromDstToDst.get(strStartLoc).add(objRoute);
							}	
						}		
					}
					else
					{
						// The route element is logged and skipped, and parsing continues with the
						// next one.
						objLogs.Error("Starting location is neither a source nor a destination to compute routes");
					}
				}
			}

			// Sort after parsing route file
			for (String strKey: htRoutesFromSrcToSrc.keySet())
			{
				Collections.sort(htRoutesFromSrcToSrc.get(strKey), new RouteDistanceComparator());
			}
			
			for (String strKey: htRoutesFromSrcToDst.keySet())
			{
				Collections.sort(htRoutesFromSrcToDst.get(strKey), new RouteDistanceComparator());
			}
			
			for (String strKey: htRoutesFromDstToSrc.keySet())
			{
				Collections.sort(htRoutesFromDstToSrc.get(strKey), new RouteDistanceComparator());
			}
			
			for (String strKey: htRoutesFromDstToDst.keySet())
			{
				Collections.sort(htRoutesFromDstToDst.get(strKey), new RouteDistanceComparator());
			}
			
			// Remove the route to same location
			for (String strKey: htRoutesFromSrcToSrc.keySet())
			{
				// Drops only the first route of each source-to-source list, relying on the sort
				// having placed the source's route to itself at the head; the remaining routes are
				// logged.
				Iterator<Route> itRoute = htRoutesFromSrcToSrc.get(strKey).iterator();
				int iFirst = 0;
				while (itRoute.hasNext())
				{
					Route objRoute = itRoute.next();
					if (iFirst == 0)
					{
						itRoute.remove();
						iFirst= iFirst + 1;
					}
					else
					{
						objLogs.Print(strKey + " -> "+objRoute.GetEndLocation()+"\t: "+objRoute.GetDistance()+" Kms\t"+objRoute.GetDuration()+" Minutes");
					}
				}
				objLogs.Print("");
			}	
			
			// Source-to-destination and destination-to-source lists are logged without any
			// removal.
			for (String strKey: htRoutesFromSrcToDst.keySet())
			{
				for (Route objRoute: htRoutesFromSrcToDst.get(strKey))
				{
					objLogs.Print(strKey + " -> "+objRoute.GetEndLocation()+"\t: "+objRoute.GetDistance()+" Kms\t"+objRoute.GetDuration()+" Minutes");
				}
				objLogs.Print("");
			}
			
			for (String strKey: htRoutesFromDstToSrc.keySet())
			{
				for (Route objRoute: htRoutesFromDstToSrc.get(strKey))
				{
					objLogs.Print(strKey + " -> "+objRoute.GetEndLocation()+"\t: "+objRoute.GetDistance()+" Kms\t"+objRoute.GetDuration()+" Minutes");
				}
				objLogs.Print("");
			}
			
			// Remove the route to same location
			for (String strKey: htRoutesFromDstToDst.keySet())
			{
				// Same removal as for sources: the first route after sorting is taken as the route
				// back to this destination and dropped.
				Iterator<Route> itRoute = htRoutesFromDstToDst.get(strKey).iterator();
				int iFirst = 0;
				while (itRoute.hasNext())
				{
					Route objRoute = itRoute.next();
					if (iFirst == 0)
					{
						itRoute.remove();
						iFirst = iFirst + 1;
					}
					else
					{
						objLogs.Print(strKey + " -> "+objRoute.GetEndLocation()+"\t: "+objRoute.GetDistance()+" Kms\t"+objRoute.GetDuration()+" Minutes");
					}
						
				}
				objLogs.Print("");
			}
			
			// Zone, ETA and priority info of each source
			for (int i = 0; i < alSources.size(); i++)
			{
				// Walks alSources rather than the table, so sources are printed in stock.xml
				// order.
				Source objSource = htSources.get(alSources.get(i));
				objLogs.Print("Source: "+objSource.GetSource());
				
				// Show destinations in each zone for a particular source
				Hashtable<String, ArrayList<String>> htDstZone = objSource.GetDestinationsInZones();
				for (String strZone: htDstZone.keySet())
				{
					String strPrintZone = "";
					strPrintZone = strPrintZone + "Zone ("+strZone+"): ";
					for (String strDst: htDstZone.get(strZone))
					{
						strPrintZone = strPrintZone + strDst + "\t";
					}
					objLogs.Print(strPrintZone);
				}
				objLogs.Print("");
				
				// Show the estimated time of arrival of each destination by a particular source
				for (String strDst: alDestinations)
				{
					// Looks up an ETA for every name in alDestinations, whether or not this
					// source's route row set one.
					objLogs.Print("Destination: "+strDst+" ETA: "+objSource.GetDestinationETA(strDst));
				}
				objLogs.Print("");
				
				// Show priority lists for a particular source
				Hashtable<String, ArrayList<String>> htPriQueues = objSource.GetPriorityQueues();
				for (String strPri: htPriQueues.keySet())
				{
					String strDstList = "";
					strDstList = strDstList + "Priority ("+strPri+"): ";
					for (String strDst: htPriQueues.get(strPri))
					{
						strDstList = strDstList + strDst + " ";
					}
					objLogs.Print(strDstList);
				}	
			}
			
			objLogs.Print("");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		
		// Reached only when every stage other than lease.xml has completed.
		return true;
	}
}
