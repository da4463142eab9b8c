package comparator;

import java.util.Comparator;

import tool.Order;

/**
 *  This class defines custom comparator to compare two objects of Order in order |
 *  to sort a list of Order in the same order                                      |
 *                                                                                 |
 ***********************************************************************************
 */
public class OrderCapacityComparator implements Comparator<Order> {

    /*
        Custom compare method comparing objects of type Order based on their weight in the ascending order
        
        @param    o1        Object of type Order
        @param    o2        Object of type Order
        
        @return   1 if weight of o1 is greater than the weight of o2 
                  -1 if weight of o1 is less than the weight of o2 
                  0 otherwise
    */
    @Override
    public int compare(Order o1, Order o2) {
        // Lighter orders sort first: weights 2.5 and 7 return -1, so 2.5 comes before 7. Equal
        // weights return 0, so a stable sort such as List.sort keeps their input order.
        if(o1.GetOrderWeight() > o2.GetOrderWeight()) {
            return 1;
        } else if(o1.GetOrderWeight() < o2.GetOrderWeight()) {
            return -1;
        } else {
            return 0;
        }
    }
    
}
