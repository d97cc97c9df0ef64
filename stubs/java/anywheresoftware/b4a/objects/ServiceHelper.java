// Stand-in for the app runtime's ServiceHelper: this app has no starter service, so an activity always goes on with its own start.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean isActivity) {
			return true;
		}
	}
}
