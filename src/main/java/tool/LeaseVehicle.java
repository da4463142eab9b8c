package tool;

/**
 *  This class represents a lease vehicle to be leased from one of the             |
 *  vendors               | 
 *  This class contains all the methods and variables required by a lease vehicle  |
 *                                                                                 | 
 ***********************************************************************************
 */
public class LeaseVehicle {
    
    public float fCapacity;
    public int iNumber;
    public int iFree;
    public String strAvailabilityAt;
    /**
     * The start time is kept as the raw string. This class never parses or compares it.
     */
    public String strStartTime;
    
    /*
        Constructor for the class LeaseVehicle
        
        @param    fCap                Capacity of the vehicle
        @param    iNum                Total number of the vehicle of this type
        @param    strAvailAt          Name of the vendor this vehicle is available at
        @param    strST               Starting time of the lease period for this vehicle type
    */
    public LeaseVehicle(float fCap, int iNum, String strAvailAt, String strST) {

        fCapacity = fCap;
        iNumber = iNum;
        // Every vehicle of this type starts out free. iNumber keeps the starting total, and iFree
        // counts down as Allocate succeeds.
        iFree = iNum;
        strAvailabilityAt = strAvailAt;
        strStartTime = strST;
        
    }
    
    
    /*
        Method to return the capacity of this lease vehicle
        
        @return     float   Capacity of this lease vehicle
    */
    public float GetCapacity() {
        
        return fCapacity;
    }
    
    
    /*
        Method to return the number of free vehicles of this type available at all the vendors
        
        @return     int   number of the free vehicle of this type available
    */    
    public int GetNumFreeVehicles() {
        
        return iFree;
    }
    
    
    /*
        Method to set the number of free lease vehicles of this type
        
        @param    iF        Number of the free vehicle
    */
    public void SetNumFreeVehicles(int iF) {
        
        // The value is stored as given. Nothing here compares it with iNumber or checks that it is
        // not negative.
        iFree = iF;  
    }
    
    
    /*
        Method to get the vendor at which this vehicle is available at
        
        @return     String      Vendor at which this lease vehicle is available at
    */
    public String GetAvailabilityAt() {
        
        return strAvailabilityAt;
    }
    
    
    /*
        Method to get the time when this vehicle is available for lease
        
        @return     String      Time of availability of this lease vehicle
    */    
    public String GetStartTime() {
        
        return strStartTime;
    }
    
    
    /*
        Method to allocation a lease vehicle from this type of vehicle.
        
        @return    Boolean        True if vehicle is allocated, false otherwise
    */
    public Boolean Allocate() {
        
        // Allocation stops when no vehicles are free. With iNum 3, three calls return true, and
        // the fourth returns false and leaves iFree at 0.
        if(iFree == 0) {
            return false;
        } else {
            iFree--;
            return true;
        }
        
    }
    
}
