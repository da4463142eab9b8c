package comparator;

import java.util.Comparator;

import tool.Route;

/**
 *  This class defines custom comparator to compare two objects of Route in order  |
 *  to sort a list of route in the same order                                       |
 *                                                                                  |
 ************************************************************************************
 */
public class RouteDistanceComparator implements Comparator<Route>{
    
    /*
        Custom compare method comparing objects of type Route based on their distances in the ascending order
        
        @param    o1        Object of type Route
        @param    o2        Object of type Route
        
        @return   1 if distance of o1 is greater than the distance of o2
                  -1 if distance of o1 is less than the distance of o2
                  0 otherwise
    */
    @Override
    public int compare(Route o1, Route o2) {
        // Shorter routes sort first: distances 3 and 8 return -1. The checks run in the opposite
        // order to OrderCapacityComparator, but both give an ascending sort.
        if(o1.GetDistance() < o2.GetDistance()) {
            return -1;
        } else if(o1.GetDistance() > o2.GetDistance()) {
            return 1;
        } else {
            return 0;
        }
    }
}
