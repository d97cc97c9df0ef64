package was.droid.manager.wsm.two;

/** A screen that the main menu starts; what it shows is not part of this project. */
public class selectserver extends android.app.Activity {
	public static Class<?> getObject() {
		return selectserver.class;
	}
}
