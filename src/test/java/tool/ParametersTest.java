/*
 * Parses the sample data/config with Parameters.ParseConfigFiles, logging into a fresh temporary
 * folder, and checks the vehicles, lease types, destination orders, routes and source tables it
 * builds, each list in its expected sort order.
 */
package tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *  Parsing of the six config files of the sample folder                           |
 *                                                                                 |
 ***********************************************************************************
 */
public class ParametersTest
{
    /**
     * A plain rule gives each test a new folder, removed after the test.
     */
    @Rule
    public TemporaryFolder objTempFolder = new TemporaryFolder();

    private static List<String> EndLocations(List<Route> alRoutes)
    {
        // Keeps the order of the route list, so the assertions below check the sort as well as the
        // contents.
        return alRoutes.stream().map(Route::GetEndLocation).collect(Collectors.toList());
    }

    @Test
    public void ParseConfigFiles() throws Exception
    {
        Parameters objParams = new Parameters();
        objParams.ParseConfigFiles("data/config/", new Logs(objTempFolder.getRoot().getPath() + "/"));

        //Own vehicles: capacity times loading efficiency, highest capacity first
        assertEquals(Arrays.asList("TRK-02", "TRK-01", "TRK-03"),
                objParams.alObjVehicles.stream().map(Vehicle::GetRegNum).collect(Collectors.toList()));
        assertEquals(Arrays.asList(900.0f, 720.0f, 630.0f),
                objParams.alObjVehicles.stream().map(Vehicle::GetCapacity).collect(Collectors.toList()));

        //Lease types, highest capacity first
        assertEquals(Arrays.asList(1500.0f, 600.0f),
                objParams.alObjLeaseVehicles.stream().map(LeaseVehicle::GetCapacity).collect(Collectors.toList()));

        //Orders of each destination, ascending by weight
        assertEquals(Arrays.asList("O2", "O1"),
                objParams.htDestinations.get("Alpha").GetOrders().stream().map(Order::GetOrderID).collect(Collectors.toList()));
        assertEquals(Arrays.asList("O5", "O4"),
                objParams.htDestinations.get("Charlie").GetOrders().stream().map(Order::GetOrderID).collect(Collectors.toList()));

        //Routes sorted by distance, the route to the place itself removed
        assertEquals(Arrays.asList("Charlie", "Alpha", "Delta", "Bravo"), EndLocations(objParams.htRoutesFromSrcToDst.get("Depot")));
        // From Charlie the distances are Delta 25, Alpha 70 and Bravo 80.
        assertEquals(Arrays.asList("Delta", "Alpha", "Bravo"), EndLocations(objParams.htRoutesFromDstToDst.get("Charlie")));
        assertEquals(Arrays.asList("Depot"), EndLocations(objParams.htRoutesFromDstToSrc.get("Bravo")));
        // Depot is the only source, so removing the route to itself leaves the list empty rather
        // than null.
        assertTrue(objParams.htRoutesFromSrcToSrc.get("Depot").isEmpty());

        //Zones, ETAs and priority queues of the source
        Source objSource = objParams.htSources.get("Depot");
        assertEquals(Arrays.asList("Alpha", "Bravo"), objSource.GetDestinationsInZones().get("North"));
        assertEquals(Arrays.asList("Charlie", "Delta"), objSource.GetDestinationsInZones().get("South"));
        assertEquals("11:30", objSource.GetDestinationETA("Bravo"));
        // Priority queues are keyed by the priority as a string, not a number.
        assertEquals(Arrays.asList("Alpha", "Charlie"), objSource.GetPriorityQueues().get("1"));
        assertEquals(Arrays.asList("Bravo", "Delta"), objSource.GetPriorityQueues().get("2"));
    }
}
