package Config;

/**
 * Names and counters shared by the settings screens and the lock screen.
 */
public class Config {

	// The one preference file that every screen and the lock screen read and write.
	public static String DataFileName = "ZipperLockData";
	// How many times the lock screen has been opened, this open included; set by OnTopService.
	public static int CurentOpenCount = 0;
}
