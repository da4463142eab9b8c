/*
 * Runs the load and route planner end to end on copies of data/config made in a temporary folder,
 * some with order or route text edited, and checks the logs/logs.txt and logs/visits.xml written
 * under each copy. The sample and short-fleet plans are made once before any test and shared
 * through the two static folder fields, while the other tests copy and plan their own folder.
 * Helpers turn visits.xml into one tag-to-text table per visit, find a visit by reg_num, and
 * flatten the orders of all visits into one sorted list. Fields with one value per route stop are
 * read as tab-separated.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *  Plans made from copies of the sample folder, each changed only where the case  |
 *  needs it, read back from the logs and visits files the planner writes          |
 *                                                                                 |
 ***********************************************************************************
 */
public class LoadAndRoutePlannerTest
{
    /**
     * As a class rule the folder lives for the whole class, so the folders made before the tests
     * stay readable by every test, and each copy needs a name of its own because newFolder refuses
     * an existing name.
     */
    @ClassRule
    public static TemporaryFolder objTempFolder = new TemporaryFolder();

    //Distances of the sample route.xml, in its order of locations
    private static final List<String> alLocations = Arrays.asList("Depot", "Alpha", "Bravo", "Charlie", "Delta");
    /**
     * Row and column follow alLocations and the table is symmetric, e.g. iDistances[0][3] is Depot
     * to Charlie, 35.
     */
    private static final int[][] iDistances = {{0, 40, 55, 35, 50}, {40, 0, 20, 70, 85}, {55, 20, 0, 80, 95}, {35, 70, 80, 0, 25}, {50, 85, 95, 25, 0}};

    /**
     * Already sorted, so it can be compared directly with the sorted result of DeliveredOrders.
     */
    private static final List<String> alAllOrders = Arrays.asList("O1", "O2", "O3", "O4", "O5", "O6");

    /**
     * Set only by PlanSampleAndShortFleet, so every test reading these depends on that setup
     * having run first.
     */
    private static String strSampleFolder;
    private static String strShortFleetFolder;

    /*
        Copies the sample config files to a new folder with its own logs folder,
        then replaces in them each (file, old text, new text) of strEdits
    */
    private static String CopySample(String strName, String... strEdits) throws Exception
    {
        File fFolder = objTempFolder.newFolder(strName);
        // Config files go in a config subfolder, and ReadLogs and ReadVisits look for the
        // planner's output in the logs subfolder beside it.
        Path pConfig = Files.createDirectory(fFolder.toPath().resolve("config"));
        Files.createDirectory(fFolder.toPath().resolve("logs"));
        // The path is relative to the working directory, so the tests must run from the project
        // root where data/config exists.
        for(File fConfig : new File("data/config").listFiles())
        {
            Files.copy(fConfig.toPath(), pConfig.resolve(fConfig.getName()));
        }
        // Edits come in triples and are applied in order, so a later edit sees the text left by an
        // earlier one; a length that is not a multiple of three ends in an index error.
        for(int i=0; i<strEdits.length; i+=3)
        {
            Path pFile = pConfig.resolve(strEdits[i]);
            String strText = Files.readString(pFile);
            // An edit whose old text is absent fails the test here rather than silently planning
            // on the unchanged sample.
            assertTrue(strText.contains(strEdits[i+1]));
            // String.replace changes every occurrence of the old text in the file, not only the
            // first.
            Files.writeString(pFile, strText.replace(strEdits[i+1], strEdits[i+2]));
        }
        return fFolder.getPath();
    }

    private static String ReadLogs(String strFolder) throws Exception
    {
        return Files.readString(Path.of(strFolder, "logs", "logs.txt"));
    }

    /*
        Each visit of visits.xml as its tags and their values
    */
    private static List<Hashtable<String, String>> ReadVisits(String strFolder) throws Exception
    {
        NodeList nVisitList = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(strFolder, "logs/visits.xml")).getElementsByTagName("visit");
        List<Hashtable<String, String>> alVisits = new ArrayList<Hashtable<String, String>>();
        for(int i=0; i<nVisitList.getLength(); i++)
        {
            Hashtable<String, String> htVisit = new Hashtable<String, String>();
            // Only direct children of a visit are read, and non-element nodes such as whitespace
            // text are skipped; if a tag repeats inside one visit, the last value wins.
            for(Node nNode = nVisitList.item(i).getFirstChild(); nNode != null; nNode = nNode.getNextSibling())
            {
                if(nNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    htVisit.put(((Element)nNode).getTagName(), nNode.getTextContent());
                }
            }
            alVisits.add(htVisit);
        }
        return alVisits;
    }

    /**
     * Returns the first visit with that reg_num, or null when no vehicle with it was used.
     */
    private static Hashtable<String, String> VisitOf(List<Hashtable<String, String>> alVisits, String strRegNum)
    {
        for(Hashtable<String, String> htVisit : alVisits)
        {
            if(htVisit.get("reg_num").equals(strRegNum))
            {
                return htVisit;
            }
        }
        return null;
    }

    /*
        All order IDs delivered by the visits, sorted, one entry per delivery
    */
    private static List<String> DeliveredOrders(List<Hashtable<String, String>> alVisits)
    {
        List<String> alOrders = new ArrayList<String>();
        for(Hashtable<String, String> htVisit : alVisits)
        {
            // Stops are separated by tabs and a stop's orders by commas, with "Nil" giving no
            // order, e.g. "Nil\tO2,O1\tNil" yields O2 and O1.
            for(String strOrders : htVisit.get("orders").split("\t"))
            {
                if(!strOrders.equals("Nil"))
                {
                    alOrders.addAll(Arrays.asList(strOrders.split(",")));
                }
            }
        }
        // Sorting makes the comparison independent of vehicle and stop order, and duplicates are
        // kept, so an order delivered twice makes the list differ from alAllOrders.
        Collections.sort(alOrders);
        return alOrders;
    }

    @BeforeClass
    public static void PlanSampleAndShortFleet() throws Exception
    {
        strSampleFolder = CopySample("sample");
        // The sample is planned through the entry point with the folder as its only argument,
        // while the other plans call Execute directly so its boolean result can be asserted.
        LoadAndRoutePlannerEntry.main(new String[] {strSampleFolder});

        //2320 Kgs of demand against 2250 Kgs of own capacity, Bravo heavier than any own vehicle
        strShortFleetFolder = CopySample("short",
                "order.xml", "<weight>300</weight>", "<weight>1300</weight>",
                "order.xml", "<weight>250</weight>", "<weight>350</weight>");
        // Later tests only read this folder, so a failed plan here stops every dependent test at
        // setup.
        assertTrue(new LoadAndRoutePlanner().Execute(strShortFleetFolder));
    }

    @Test
    public void PlanWithOwnFleet() throws Exception
    {
        // The test treats this text in the log as the mark of a run that reached its end.
        assertTrue(ReadLogs(strSampleFolder).contains("Thank you!"));
        List<Hashtable<String, String>> alVisits = ReadVisits(strSampleFolder);
        assertEquals(alAllOrders, DeliveredOrders(alVisits));

        for(Hashtable<String, String> htVisit : alVisits)
        {
            assertEquals("OWN", htVisit.get("type"));
            // The route starts and ends at Depot, and every stop must be a name in alLocations, or
            // indexOf returns -1 and the lookup below throws.
            List<String> alRoute = Arrays.asList(htVisit.get("veh_route").split("\t"));
            assertEquals("Depot", alRoute.get(0));
            assertEquals("Depot", alRoute.get(alRoute.size()-1));

            int iDistance = 0;
            for(int i=0; i<alRoute.size()-1; i++)
            {
                // For Depot, Charlie, Delta, Depot the sum is 35 + 25 + 50 = 110, expected in
                // visit_distance as "110" with no decimals.
                iDistance += iDistances[alLocations.indexOf(alRoute.get(i))][alLocations.indexOf(alRoute.get(i+1))];
            }
            assertEquals(Integer.toString(iDistance), htVisit.get("visit_distance"));

            //ETAs are HH:mm, so they compare as strings
            String[] strVisitETA = htVisit.get("dst_eta").split("\t");
            String[] strMaxETA = htVisit.get("max_eta").split("\t");
            for(int i=0; i<strVisitETA.length; i++)
            {
                // Each stop's ETA is checked against the limit at the same position, so max_eta
                // needs at least as many entries as dst_eta.
                assertTrue(strVisitETA[i] + " after " + strMaxETA[i], strVisitETA[i].compareTo(strMaxETA[i]) <= 0);
            }
        }
    }

    @Test
    public void LeaseWhenOwnFleetShort() throws Exception
    {
        List<Hashtable<String, String>> alVisits = ReadVisits(strShortFleetFolder);
        assertEquals(alAllOrders, DeliveredOrders(alVisits));

        //The lease vehicle carrying Alpha's 350 Kgs is downsized from 1500 to 600 Kgs, times loading efficiency
        List<String> alLeaseCapacities = new ArrayList<String>();
        List<String> alLeaseRegNums = new ArrayList<String>();
        for(Hashtable<String, String> htVisit : alVisits)
        {
            if(htVisit.get("type").equals("LEASE"))
            {
                alLeaseCapacities.add(htVisit.get("capacity"));
                alLeaseRegNums.add(htVisit.get("reg_num"));
            }
        }
        Collections.sort(alLeaseCapacities);
        // Sorted as strings, "1350.0" comes before "540.0"; 1350 of 1500 and 540 of 600 both give
        // a loading efficiency of 0.9.
        assertEquals(Arrays.asList("1350.0", "540.0"), alLeaseCapacities);
        assertTrue(ReadLogs(strShortFleetFolder).contains("is downsized to lease vehicle of capacity 600.0 Kgs"));
        assertNotEquals(alLeaseRegNums.get(0), alLeaseRegNums.get(1));

        //With Alpha at 570 Kgs, more than the 540 Kgs a 600 Kgs lease carries, no vehicle is loaded beyond its capacity
        String strFolder = CopySample("short-alpha",
                "order.xml", "<weight>300</weight>", "<weight>1300</weight>",
                "order.xml", "<weight>250</weight>", "<weight>350</weight>",
                "order.xml", "<weight>200</weight>", "<weight>420</weight>");
        assertTrue(new LoadAndRoutePlanner().Execute(strFolder));
        for(Hashtable<String, String> htVisit : ReadVisits(strFolder))
        {
            // Both fields are parsed as floats, so the check holds for fractional loads.
            assertTrue(Float.parseFloat(htVisit.get("loading_level")) <= Float.parseFloat(htVisit.get("capacity")));
        }
    }

    @Test
    public void OptimizeVehicleUsage() throws Exception
    {
        //The 900 Kgs seed of zone South is swapped for the free 630 Kgs vehicle
        List<Hashtable<String, String>> alVisits = ReadVisits(strSampleFolder);
        // TRK-02 is the 900 Kgs vehicle, so its absence together with TRK-03 carrying 630.0 shows
        // the seed was replaced.
        assertNull(VisitOf(alVisits, "TRK-02"));
        assertEquals("Depot\tCharlie\tDelta\tDepot", VisitOf(alVisits, "TRK-03").get("veh_route"));
        assertEquals("630.0", VisitOf(alVisits, "TRK-03").get("capacity"));

        //The seeds of zone North get no load once lease vehicles carry it, so they are released
        alVisits = ReadVisits(strShortFleetFolder);
        // Two of the three visits are the lease vehicles checked above, and with TRK-01 and TRK-03
        // absent, only one own vehicle is left.
        assertEquals(3, alVisits.size());
        assertNull(VisitOf(alVisits, "TRK-01"));
        assertNull(VisitOf(alVisits, "TRK-03"));
        assertTrue(ReadLogs(strShortFleetFolder).contains("Vehicle TRK-01, with capacity 720.0 Kgs, allocated to zone North, was not required"));
    }

    @Test
    public void LeaseRecommendation() throws Exception
    {
        //A 600 Kgs lease carries 540 Kgs: too little for 570 Kgs in a 630 Kgs vehicle, enough for 530 Kgs
        assertEquals("None", VisitOf(ReadVisits(strSampleFolder), "TRK-03").get("lease_recommendation"));

        // Making one 100 Kgs order 60 Kgs drops TRK-03's load from 570 to 530 Kgs, which fits the
        // 540 Kgs of a 600 Kgs lease, so the 600.0 type is recommended.
        String strFolder = CopySample("recommend", "order.xml", "<weight>100</weight>", "<weight>60</weight>");
        assertTrue(new LoadAndRoutePlanner().Execute(strFolder));
        assertEquals("600.0", VisitOf(ReadVisits(strFolder), "TRK-03").get("lease_recommendation"));
    }

    @Test
    public void DestinationMissingItsETAAfterNearestNeighbourGoesToAnotherVehicle() throws Exception
    {
        //After Alpha, Bravo would arrive at 10:00
        String strFolder = CopySample("eta", "route.xml", "11:30", "09:30");
        assertTrue(new LoadAndRoutePlanner().Execute(strFolder));

        List<Hashtable<String, String>> alVisits = ReadVisits(strFolder);
        assertEquals(alAllOrders, DeliveredOrders(alVisits));
        assertEquals("Depot\tAlpha\tDepot", VisitOf(alVisits, "TRK-01").get("veh_route"));
        assertEquals("Depot\tBravo\tDepot", VisitOf(alVisits, "TRK-03").get("veh_route"));
        // There is one ETA per route stop, the starting Depot included, and reaching Bravo at
        // 09:20 meets the 09:30 limit.
        assertEquals("08:00\t09:20\t10:40", VisitOf(alVisits, "TRK-03").get("dst_eta"));
    }

    @Test
    public void DestinationOrdersSplitAcrossVehiclesWhenOneCannotCarryAll() throws Exception
    {
        //Alpha's 150 and 700 Kgs orders exceed the 720 Kgs seed of zone North
        String strFolder = CopySample("partial", "order.xml", "<weight>200</weight>", "<weight>700</weight>");
        assertTrue(new LoadAndRoutePlanner().Execute(strFolder));

        List<Hashtable<String, String>> alVisits = ReadVisits(strFolder);
        assertEquals(alAllOrders, DeliveredOrders(alVisits));
        String strVehicleO1 = null;
        String strVehicleO2 = null;
        for(Hashtable<String, String> htVisit : alVisits)
        {
            // Splitting on tab or comma gives the single order IDs whatever stop they belong to.
            List<String> alOrders = Arrays.asList(htVisit.get("orders").split("[\t,]"));
            if(alOrders.contains("O1"))
            {
                strVehicleO1 = htVisit.get("reg_num");
            }
            if(alOrders.contains("O2"))
            {
                strVehicleO2 = htVisit.get("reg_num");
            }
        }
        assertNotEquals(strVehicleO1, strVehicleO2);
    }

    @Test
    public void ConfigFileThatFailsToParseFailsThePlan() throws Exception
    {
        for(String strFile : Arrays.asList("init", "stock"))
        {
            // Removing the opening root tag leaves the XML unparseable, and each file gets its own
            // folder name because the class rule's folder is shared.
            String strFolder = CopySample("malformed-" + strFile, strFile + ".xml", "<LoadAndRoutePlanner_" + strFile + ">", "");
            assertFalse(new LoadAndRoutePlanner().Execute(strFolder));
            // No "Planning for" line shows that the failure stopped the run before any planning
            // began.
            assertFalse(ReadLogs(strFolder).contains("Planning for"));
        }
    }

    @Test
    public void OrderHeavierThanAnyVehicleFailsThePlan() throws Exception
    {
        // Bravo's order becomes 2000 Kgs, more than the 1350 Kgs of the largest lease type at 0.9
        // efficiency and the 900 Kgs of the largest own vehicle.
        String strFolder = CopySample("heavy", "order.xml", "<weight>300</weight>", "<weight>2000</weight>");
        assertFalse(new LoadAndRoutePlanner().Execute(strFolder));
        assertTrue(ReadLogs(strFolder).contains("ERROR>> @AddDstToBestVehicle: Final attempt to allocate destination (Bravo)"));
    }
}
