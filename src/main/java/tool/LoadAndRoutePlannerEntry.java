package tool;

/**
 *  This is entry point to the LoadAndRoutePlanner
 *  Performing various tasks
 *
 **************************************************
 */ 
public class LoadAndRoutePlannerEntry {
    
    public static void main(String args[]) {
        
        LoadAndRoutePlanner objLoadAndRoute = new LoadAndRoutePlanner();
        // A first command-line argument is required; without one, args[0] throws
        // ArrayIndexOutOfBoundsException.
        objLoadAndRoute.Execute(args[0]);
                
    }
        
}
