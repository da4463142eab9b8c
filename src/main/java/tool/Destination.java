package tool;

import java.util.ArrayList;

/**
 *  This class represents a destination                                            |
 *  This class contains all the attributes and methods                             |
 *  required by a destination                                                      |
 *                                                                                 |
 ***********************************************************************************
 */
public class Destination {
    
    public String strDstName;
    public float fWeight;
    public Boolean bVisitStatus;
    /**
     * The list and fWeight agree only when orders are added through AddOrder. Adding to the list
     * returned by GetOrders leaves fWeight unchanged.
     */
    public ArrayList<Order> alOrders;
    
    
    /*
        Constructor for the class destination
        
        @param    strDst        Name of the destination
    */
    public Destination(String strDst) {
        strDstName = strDst;
        fWeight = 0;
        bVisitStatus = false;
        alOrders = new ArrayList<>();
    }
    
    
    /*
        Method to add an order to this destination
        
        @param    objOrder        Order to be added to this destination
    */
    public void AddOrder(Order objOrder) {
        
        alOrders.add(objOrder);
        
        // This is a running total: orders weighing 2.5 and 4 give 6.5. No method in this class
        // ever lowers it.
        fWeight += objOrder.GetOrderWeight();
        
    }
    
    
    /*
        Method to return the name of this destination
        
        @return     String  Name of this destination
    */
    public String GetDestination() {
        
        return strDstName;
    }
    
    
    /*
        Method to get all the orders at this destination
        
        @return     ArrayList    List of all the order at this destination
    */
    public ArrayList<Order> GetOrders() {
        
        // This returns the field itself, so changes the caller makes to the list show up in this
        // destination.
        return alOrders;
    }
    
    
    /*
        Method to get total weight of all order at this destination
        
        @return     Float    Weight of all the orders at this destination
    */
    public float GetWeightOfAllOrders() {
        
        return fWeight;
    }
    
    
    /*
        Method to set the visit status for this destination
        
        @param     bVisit     Visit status for this destination
    */
    public void SetVisitStatus(Boolean bVisit) {
        
        // Because the parameter is a Boolean, null can be stored here, and GetVisitStatus would
        // then return null instead of false.
        bVisitStatus = bVisit;
        
    }
    
    
    /*
        Method to get the visit status for this destination
        
        @return     Boolean     Visit status for this destination
    */
    public Boolean GetVisitStatus() {
        
        return bVisitStatus;
    }
    
}
