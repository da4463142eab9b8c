package comparator;

import java.util.Comparator;

import tool.LeaseVehicle;

/**
 *  This class defines custom comparator to compare two objects of LeaseVehicle in order |
 *  to sort a list of LeaseVehicle in the same order                                       |
 *                                                                                        |
 ******************************************************************************************
 */
public class LeaseVehicleCapacityComparator implements Comparator<LeaseVehicle>{
   
    /*
        Custom compare method comparing objects of type LeaseVehicle based on their capacity in the descending order
        
        @param    o1        Object of type LeaseVehicle
        @param    o2        Object of type LeaseVehicle
        
        @return   1 if capacity of o1 is less than the capacity of o2
                  -1 if capacity of o1 is greater than the capacity of o2
                  0 otherwise
    */
    @Override
    public int compare(LeaseVehicle o1, LeaseVehicle o2) {
        // Larger capacity sorts first: capacities 10 and 4 return -1, so 10 comes before 4. Using
        // < and > avoids turning a float difference into an int, which would make a gap of 0.5
        // count as 0.
        if(o1.GetCapacity() < o2.GetCapacity()) {
            return 1;
        } else if(o1.GetCapacity() > o2.GetCapacity()) {
            return -1;
        } else {
            return 0;
        }
    }
}
