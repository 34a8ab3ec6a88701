/*
 * Runs one-time startup: prints a start timestamp and initializes PsConfig the first time init is
 * called.
 */
import java.util.Date;

public class PsApp{
	public static void init(){
		if (!isInitialized){
			System.out.println("PsApp starts " + new Date());
			PsConfig.init();
			isInitialized=true;
		}
	}
	
	private static boolean isInitialized=false;
}
