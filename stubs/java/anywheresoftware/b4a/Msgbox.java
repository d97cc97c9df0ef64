// Stand-in for the app runtime's Msgbox: closes the dialog the runtime shows when the activity pauses.
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean force) {
		Common.ProgressDialogHide();
	}
}
