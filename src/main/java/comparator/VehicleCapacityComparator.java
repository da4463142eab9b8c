package comparator;

import java.util.Comparator;

import tool.Vehicle;

/**
 *  This class defines custom comparator to compare two objects of Vehicle in order |
 *  to sort a list of Vehicle in the same order                                      |
 *                                                                                   |
 *************************************************************************************
 */
public class VehicleCapacityComparator implements Comparator<Vehicle>{

    /*
        Custom compare method comparing objects of type Vehicle based on their capacity in the descending order
        
        @param    o1        Object of type Vehicle
        @param    o2        Object of type Vehicle
        
        @return   1 if capacity of o1 is less than the capacity of o2
                  -1 if capacity of o1 is greater than the capacity of o2
                  0 otherwise
    */
    @Override
    public int compare(Vehicle o1, Vehicle o2) {
        // Larger capacity sorts first: capacities 12 and 5 return -1, so 12 comes before 5. A NaN
        // capacity fails both tests and is treated as equal to any other capacity.
        if(o1.GetCapacity() < o2.GetCapacity()) {
            return 1;
        } else if(o1.GetCapacity() > o2.GetCapacity()) {
            return -1;
        } else {
            return 0;
        }
    }
}
