// Stand-in for the app runtime's B4AActivity: what the runtime asks of a module's Activity.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
