package tool;

 /**
 *  This class represents an order to be shipped                                   |
 *  This class contains all the attributes and methods                             |
 *  required by a order                                                            |
 *                                                                                 |
 ***********************************************************************************
 */
public class Order {
    
    public String strFromSrc;
    public String strCst;
    public String strOrderID;
    /**
     * No setter exists, so the shown methods never change the weight after construction.
     * Destination.AddOrder adds it to a running total, and OrderCapacityComparator sorts on it.
     */
    public float fOrderWeight;
    public Boolean bDeliveryStatus;
    
    /*
        Constructor for the class Order
        
        @param    strSrcName        Name of the source from which this order is being delivered
        @param    strCstName        Name of the customer to whom this order is being delivered
        @param    strID             ID of this order
        @param    strWt             Weight of this order
    */
    
    public Order(String strSrcName, String strCstName, String strID, String strWt) {
        
        strFromSrc = strSrcName;
        strCst = strCstName;
        strOrderID = strID;
        // The weight arrives as text. Float.parseFloat trims surrounding whitespace, throws
        // NullPointerException on null, and throws NumberFormatException on text that is not a
        // number, so no Order is created in those cases.
        fOrderWeight = Float.parseFloat(strWt);
        // Every order starts out undelivered.
        bDeliveryStatus = false;
    }
    
    /*
        Method to return the name of the source from where ths order is being shipped
        
        @return     String      Name of the source
    */
    public String GetSource() {
        
        return strFromSrc;
    }
    
    
    /*
        Method to return the name of the customer to whom this order is being delivered
        
        @return     String      Name of the customer
    */
    public String GetCustomer() {
        
        return strCst;
    }
    
    
    /*
        Method to return the ID of this order
        
        @return     String      ID of this order
    */
    public String GetOrderID() {
        
        return strOrderID;
    }
    
    
    /*
        Method to return weight of this order
        
        @return     float       Weight of this order
    */
    public float GetOrderWeight() {
        
        return fOrderWeight;
    }
    
    
    /*
        Method to get the delivery status of this order
        
        @return     Boolean     Delivery status of this order
    */    
    public Boolean GetDeliveryStatus() {
        
        return bDeliveryStatus;
    }
    
    
    /*
        Method to set the delivery state of this order
        
        @param       bStatus     Status to be set for the delivery status
    */    
    public void SetDeliveryStatus(Boolean bStatus) {
        
        // Because the parameter is a Boolean, null can be stored here, and GetDeliveryStatus would
        // then return null instead of false.
        bDeliveryStatus = bStatus;
    }
}
