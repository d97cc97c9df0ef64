package was.droid.manager.wsm.two;

/** A screen that the main menu starts; what it shows is not part of this project. */
public class watchlist extends android.app.Activity {
	public static Class<?> getObject() {
		return watchlist.class;
	}
}
