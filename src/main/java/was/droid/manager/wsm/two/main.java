/*
 * A launcher activity that gives itself a BA bound to its own underscore methods, fills the static
 * process globals once for itself and mainmenu, and on every resume asks for three values through
 * one reused input dialog. Each prompt runs only if the one before was answered. A cancel at any
 * prompt finishes the activity and leaves the globals as they were. Otherwise the trimmed answers
 * replace them and mainmenu is started.
 */
package was.droid.manager.wsm.two;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;

/** The launcher: holds the process globals, asks for the server address, user id and password, then opens mainmenu. */
public class main extends Activity {
	/**
	 * The static methods below reach the dialog and the BA only through this field, so it is set
	 * again on each create and resume to point at the live instance.
	 */
	public static main mostCurrent;
	/**
	 * Guards against a second reset in the same process, so a new launcher instance keeps the
	 * address and user id typed before.
	 */
	private static boolean processGlobalsRun = false;
	BA activityBA;
	public static String _hostaddress = "";
	public static String _sysuserid = "";
	public static String _syspassword = "";
	public static String _sysdevice = "";
	public static String _sysflag = "";
	/**
	 * One dialog serves all three prompts, and its text carries over between Show calls, which is
	 * why _ask sets the input every time.
	 */
	public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// With no process BA given, this BA gets a fresh shared part and its own table of subs.
		activityBA = new BA(this, null, null, "was.droid.manager.wsm.two", "was.droid.manager.wsm.two.main");
		// Registers each method whose name starts with an underscore under its lower-case name
		// without that underscore, so the event "activity_resume" finds _activity_resume.
		activityBA.loadHtSubs(this.getClass());
		initializeProcessGlobals();
		_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		// Posted rather than called, so onResume returns before the blocking prompts start
		// handling main-thread messages.
		BA.handler.post(() -> activityBA.raiseEvent(null, "activity_resume"));
	}
	/**
	 * Checked exceptions are wrapped because onCreate cannot throw them.
	 */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			_process_globals();
			mainmenu._process_globals();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static String  _process_globals() throws Exception{
_hostaddress = "http://";
_sysuserid = "";
_syspassword = "";
// String.valueOf turns a missing id into the text "null" instead of a null reference.
_sysdevice = String.valueOf(android.provider.Settings.Secure.getString(BA.applicationContext.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID));
_sysflag = "";
return "";
}
public static String  _activity_resume() throws Exception{
// A null answer passes down the chain: for example, Cancel at the user prompt makes _user null,
// the password prompt is skipped, and the activity finishes.
String _address = _ask("Enter Server Address","Server",_hostaddress,anywheresoftware.b4a.keywords.Common.False);
String _user = _address==null ? null : _ask("Enter User ID","User",_sysuserid,anywheresoftware.b4a.keywords.Common.False);
String _password = _user==null ? null : _ask("Enter Password","Password","",anywheresoftware.b4a.keywords.Common.True);
if (_password==null) {
main.mostCurrent.finish();
return "";
};
// The globals are written only after all three prompts were answered.
_hostaddress = _address;
_sysuserid = _user;
_syspassword = _password;
anywheresoftware.b4a.keywords.Common.StartActivity(main.mostCurrent.activityBA,mainmenu.getObject());
return "";
}
public static String  _ask(String _message,String _title,String _input,boolean _password) throws Exception{
// The address and user prompts show the last accepted value, while the password prompt always
// starts empty.
main.mostCurrent._id.setInput(_input);
main.mostCurrent._id.setPasswordMode(_password);
// Only the CANCEL response counts as giving up; any other response is taken as Next.
if (main.mostCurrent._id.Show(_message,_title,"Next","Cancel","",main.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) {
return null;
};
// An empty answer is returned as "" and not as null, so it does not count as a cancel; " admin "
// becomes "admin".
return main.mostCurrent._id.getInput().trim();
}
}
