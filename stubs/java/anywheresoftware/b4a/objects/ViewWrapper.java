// Stand-in for the app runtime's ViewWrapper: a view as the modules hold it.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
}
