/*
 * Runs the main menu screen as an Android Activity whose lifecycle callbacks are forwarded to a BA
 * runtime as named events and hooks, while the underscore-prefixed static methods are the handlers
 * that runtime calls. Creation waits for the first layout pass, then runs the globals and
 * activity_create handlers, which fill a full-screen list whose item tags either start another
 * activity or begin the ticket check. Every server request shares the static _host client and
 * _request object, and _status records which kind of request was sent last. Replies are streamed
 * to a cache file and handled in _rx_streamfinish, which branches on _status, so a ticket check
 * leads to a payment dialog and then a payment request.
 */
package was.droid.manager.wsm.two;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class mainmenu extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground, set in onCreate and onResume and cleared in
	 * onPause unless dontPause is set; the static handlers reach every instance field through it,
	 * so they rely on it being non-null while they run.
	 */
	public static mainmenu mostCurrent;
	/**
	 * Stops WaitForLayout once the first measured layout has been handled; reset to false on each
	 * onCreate so a new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised; its value is passed to
	 * that handler as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created by the first onCreate and kept across instances; activityBA,
	 * by contrast, is per instance and is only built after layout.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and created on first use; null means onCreateOptionsMenu adds nothing
     * and returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;

	/**
	 * Set in onPause when this instance is not finishing, so that the next instance's onCreate can
	 * finish it; cleared in onDestroy.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
	 * mostCurrent set.
	 */
	public static boolean dontPause;
    /**
     * Writer code (exactly 4 characters) and transaction number (exactly 8), captured by
     * _checkticket and sent again unchanged by _payticket.
     */
    public static String _systranno = "";
public static String _syswriter = "";
/**
 * One client and one request object serve all three request kinds; the request is re-initialised
 * before each send, and the client's event prefix is "host".
 */
public static OkHttpClientWrapper _host = null;
public static OkHttpClientWrapper.OkHttpRequest _request = null;
/**
 * Tag of the last request sent, HOUSES, CHECK or PAY; _rx_streamfinish reads it to decide how to
 * treat the reply, so it must still match the request whose reply arrives.
 */
public static String _status = "";
/**
 * _receive holds the reply text with its ACK prefix removed, and _transmit the request URL being
 * built.
 */
public static String _receive = "";
public static String _transmit = "";
/**
 * _valueofticket is the unpaid value computed from a CHECK reply and is both the default and the
 * upper bound in _payticket; _payonticket is the amount entered there.
 */
public static double _valueofticket = 0;
public static double _payonticket = 0;
/**
 * Rebuilt from each HOUSES reply: maps the first 8 characters of each record to its next 44
 * characters.
 */
public static Map _dhouses = null;
public Common __c = null;
/**
 * Both objects are created in _globals, which runs before _activity_create uses them.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _dmenu = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
/**
 * _main supplies shared session values read here (host address, user id, password, device, flag);
 * the other activity references are only passed to StartActivity.
 */
public was.droid.manager.wsm.two.main _main = null;
public was.droid.manager.wsm.two.accounts _accounts = null;
public was.droid.manager.wsm.two.rekall _rekall = null;
public was.droid.manager.wsm.two.selectserver _selectserver = null;
public was.droid.manager.wsm.two.transactions _transactions = null;
public was.droid.manager.wsm.two.udf _udf = null;
public was.droid.manager.wsm.two.users _users = null;
public was.droid.manager.wsm.two.watchlist _watchlist = null;
public was.droid.manager.wsm.two.writers _writers = null;
public was.droid.manager.wsm.two.checkandpayticket _checkandpayticket = null;
public was.droid.manager.wsm.two.generatethecommissions _generatethecommissions = null;
public was.droid.manager.wsm.two.winners _winners = null;
public was.droid.manager.wsm.two.winningnumbers _winningnumbers = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process builds processBA and sets the device scale; later
		// instances instead finish an earlier instance that is still alive, so only one stays
		// open.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.two", "was.droid.manager.wsm.two.mainmenu");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mainmenu).");
				p.finish();
			}
		}
        // The runtime counts as paused until afterFirstLayout unpauses it, and the stale
        // activityBA reference is dropped because a new one is built after layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true, with a first
        // delay of 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms while the root layout still has zero width, then pins the layout
	 * params to the measured size and calls afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// For example, a width of 0 on the first run just schedules another check; the first
			// non-zero width ends the polling.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
			}
			else {
				mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
				mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
				afterFirstLayout = true;
				mostCurrent.afterFirstLayout();
			}
		}
	}
	private void afterFirstLayout() {
        // The instance may have been replaced while waiting for layout; only the current one goes
        // on to build its runtime.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.two", "was.droid.manager.wsm.two.mainmenu");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter is reset before this instance creates any views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only on the first creation, and the CREATE event
        // hands the new BA objects to the runtime before the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.manager.wsm.two.mainmenu", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// The order matters: process globals first, then the globals handler (which creates _dmenu
		// and _id), then activity_create, which reads those objects.
		initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mainmenu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create handler can finish or replace this instance, so the resume step runs only if
		// it is still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mainmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is invalidated through reflection so it is rebuilt
        // from any items added during create; a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists; it is reached by reflection, and any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		// Each queued item gets its title, optional icon, action-bar placement when addToBar is
		// set on API 11 and above, and a listener for its lowercased event name, e.g. event name
		// "Mnu" raises "mnu_click".
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
         // The home button raises its own event and is consumed; other items fall through to the
         // base class, since queued items use their own click listeners instead.
         if (item.getItemId() == android.R.id.home) {
             processBA.raiseEvent(null, "activity_actionbarhomeclick");
             return true;
         }
         else
            return super.onOptionsItemSelected(item); 
             }
      @Override
     public boolean onPrepareOptionsMenu(android.view.Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The hook may alter the menu, and true is returned so the menu is always shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
        
     }
	 protected void onStart() {
		 super.onStart();
        processBA.runHook("onstart", this, null);
		
	}
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
        
    }
     public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Carries the lowercased event name and raises "<name>_click" with the item title as sender;
	 * clicks are always reported as handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Lets StartActivity calls refer to this activity by its class.
     */
    public static Class<?> getObject() {
		return mainmenu.class;
	}
	/**
	 * Cached results of subExists for the key handlers; null means not yet looked up, and the
	 * first key event fills them in.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before any handler runs.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above Back is deferred by posting to the handler and reported as
			// handled at once, with the handler's decision applied later; any other key is handled
			// synchronously.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.keyCode = keyCode;
					BA.handler.post(hk);
					return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Runs the activity_keypress handler, either posted for a deferred Back key or called
	 * directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key; false on Back finishes the activity, and
			// false on any other key returns false so the base class handles it.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same pattern as onKeyDown: the hook first, then the cached handler check, where a null
		// or true result consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so later calls to getIntent see the new intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped while creation has not finished (_activity is still null) or when another
        // instance has already become current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (mainmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        }
        else {
            BA.LogInfo("** Activity (mainmenu) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent; with dontPause both
        // stay as they are.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused instance that is not finishing is remembered so a replacement created later can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, so it runs after the platform's
        	// own resume has completed.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and raises activity_resume only if that same activity is still
      * current when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			mainmenu current = mostCurrent;
			if (current == null || current != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mainmenu) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    	 
     }
	/**
	 * The runtime receives the full result; the hook receives only the two codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create the per-instance objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
	// One activity_permissionresult event is raised per permission, with a boolean for whether it
	// was granted; grantResults is indexed in step with permissions.
	for (int i = 0;i < permissions.length;i++) {
		Object[] o = new Object[] {permissions[i], grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
		
}

public static void initializeProcessGlobals() {
	 try {
                // Reflectively calls initializeProcessGlobals on the package's main class; any
                // failure is rethrown as a RuntimeException, which stops creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static String _activity_create(boolean _firsttime) throws Exception{
// Builds the menu: a black background and a list covering 100% of width and height, with 17
// two-line entries.
mainmenu.mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The "listMenu" event prefix routes clicks to _listmenu_itemclick.
mainmenu.mostCurrent._dmenu.Initialize(mostCurrent.activityBA,"listMenu");
mainmenu.mostCurrent._dmenu.getSingleLineLayout().Label.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mainmenu.mostCurrent._dmenu.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mainmenu.mostCurrent._dmenu.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mainmenu.mostCurrent._activity.AddView(mainmenu.mostCurrent._dmenu.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mainmenu.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mainmenu.mostCurrent.activityBA));
// Each entry takes a title, a subtitle, a bitmap loaded from the assets folder and a tag; the tag
// is the value that _listmenu_itemclick tests.
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Select Server"),BA.ObjectToCharSequence("Select from list"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"servers.png").getObject(),"Select");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Review"),BA.ObjectToCharSequence("Transactions"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"transactions.png").getObject(),"TRX");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Details"),BA.ObjectToCharSequence("Sales Activity Report"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"salesreport.png").getObject(),"SARD");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Summary"),BA.ObjectToCharSequence("Sales Activity Report"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"salesreportsummary.png").getObject(),"SARS");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Watch List"),BA.ObjectToCharSequence("List of numbers sold"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"watchlist.png").getObject(),"WATCH");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Payout"),BA.ObjectToCharSequence("Pay Winning Ticket"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"payout.png").getObject(),"DETAILS");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Total Payouts"),BA.ObjectToCharSequence("Report of Winning Numbers"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"payoutreport.png").getObject(),"DPR");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Pay Ticket"),BA.ObjectToCharSequence("Cash out ticket"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"payticket.png").getObject(),"PAY");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Winning Numbers"),BA.ObjectToCharSequence("List of Winning Numbers by Date"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"winners.png").getObject(),"DWN");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("AUTO POST"),BA.ObjectToCharSequence("Post Winning Numbers"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"autopost.png").getObject(),"POST");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Users"),BA.ObjectToCharSequence("List of All System Users"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"users.png").getObject(),"USERS");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Writer Balances"),BA.ObjectToCharSequence("Credit and Prepaid Balances for Writers"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"balances.png").getObject(),"BALANCES");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Writers"),BA.ObjectToCharSequence("List of All Writers"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"writers.png").getObject(),"WRITERS");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Accounts"),BA.ObjectToCharSequence("List of All Accounts"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"accounts.png").getObject(),"ACCOUNTS");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Daily Summary"),BA.ObjectToCharSequence("Net Position of System wide Sales vs Winnings"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"dailysummary.png").getObject(),"DSR");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Writer Analysis"),BA.ObjectToCharSequence("Report of User Sales vs Winnings"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"useranalysis.png").getObject(),"USR");
mainmenu.mostCurrent._dmenu.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Commissions"),BA.ObjectToCharSequence("Sales with Commissions"),anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"commissions.png").getObject(),"COMMISSIONS");
// The "host" prefix routes replies to _host_responsesuccess and _host_responseerror; the client is
// initialised on every create.
_host.Initialize("host");
return "";
}
/**
 * Nothing is saved or released on pause.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The title is label + " v-" + version + " /" + the trimmed, upper-cased user id; for example a
// user id of " ab1 " gives ".../AB1".
mainmenu.mostCurrent._activity.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" /"+mainmenu.mostCurrent._main._sysuserid.trim().toUpperCase()));
// Without a host address starting with "http", or without a user id, the screen closes before any
// request is sent.
if (anywheresoftware.b4a.keywords.Common.Not(mainmenu.mostCurrent._main._hostaddress.startsWith("http"))) { 
mainmenu.mostCurrent._activity.Finish();
return "";
};
if (mainmenu.mostCurrent._main._sysuserid.length()==0) { 
mainmenu.mostCurrent._activity.Finish();
return "";
};
// Each resume sends a HOUSES request; the progress dialog stays open until a response handler
// hides it.
_status = "HOUSES";
_transmit = mainmenu.mostCurrent._main._hostaddress+"?akShun=ListHouses3";
// Every value is passed through udf._httpstring before being appended, and the user id and
// password are upper-cased.
_transmit = _transmit+"&deVice="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._syspassword.toUpperCase());
_request.InitializeGet(_transmit);
_request.setTimeout(60000);
// Every request uses task id 1, so replies are told apart only by _status.
_host.Execute(processBA,_request,1);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mainmenu.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Asks for the writer code and then the transaction number, using the response value that Show
 * returns; cancelling either dialog ends the flow with nothing sent.
 */
public static String  _checkticket() throws Exception{
int _res = 0;
mainmenu.mostCurrent._id.setInput("");
mainmenu.mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mainmenu.mostCurrent._id.setInputType(mainmenu.mostCurrent._id.INPUT_TYPE_NUMBERS);
_res = mainmenu.mostCurrent._id.Show("Enter Writer Code","Writer","Next","Cancel","",mainmenu.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_syswriter = mainmenu.mostCurrent._id.getInput().trim();
// The trimmed code must be exactly 4 characters; for example "12345" gives a toast and stops.
if (_syswriter.length()!=4) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Writer Code"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mainmenu.mostCurrent._id.setInput("");
mainmenu.mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mainmenu.mostCurrent._id.setInputType(mainmenu.mostCurrent._id.INPUT_TYPE_NUMBERS);
_res = mainmenu.mostCurrent._id.Show("Enter Transaction Number","Transaction","Next","Cancel","",mainmenu.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_systranno = mainmenu.mostCurrent._id.getInput().trim();
// The trimmed transaction number must be exactly 8 characters.
if (_systranno.length()!=8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Transaction Number"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Sends CheckTicket with both values; the reply reaches _rx_streamfinish under the CHECK status.
_status = "CHECK";
_transmit = mainmenu.mostCurrent._main._hostaddress+"?akShun=CheckTicket";
_transmit = _transmit+"&deVice="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Writer="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,_syswriter);
_transmit = _transmit+"&TransNo="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,_systranno);
_request.InitializeGet(_transmit);
_request.setTimeout(60000);
_host.Execute(processBA,_request,1);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mainmenu.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
public static String  _globals() throws Exception{
// Runs on each creation, so every new instance gets its own list and input dialog before
// activity_create.
mainmenu.mostCurrent._dmenu = new anywheresoftware.b4a.objects.ListViewWrapper();
mainmenu.mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
return "";
}
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
// On error the progress dialog is hidden and the error text is shown in a message box that does
// not block.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("Error"),processBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The body is streamed into the cache file received.data.mainmenu, replacing it because append is
// False, and the "Rx" prefix makes completion call _rx_streamfinish with the same task id.
_response.GetAsynchronously(processBA,"Rx",anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.mainmenu",anywheresoftware.b4a.keywords.Common.False).getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
/**
 * The tag of the clicked entry is tested with startsWith in this order, and the first match wins.
 */
public static String  _listmenu_itemclick(int _position,Object _value) throws Exception{
String _com = "";
_com = BA.ObjectToString(_value);
if (_com.startsWith("DWN")) { 
// Tags that all open the winners activity first store themselves in _main._sysflag, the only thing
// that tells those entries apart; for example "SARS" sets the flag to "SARS".
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("Select")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._selectserver.getObject());
 }else if(_com.startsWith("POST")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("COMMISSIONS")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("BALANCES")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("GENERATE")) { 
// No menu entry built in _activity_create carries this tag.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._generatethecommissions.getObject());
 }else if(_com.startsWith("TRX")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._transactions.getObject());
 }else if(_com.startsWith("USERS")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._users.getObject());
 }else if(_com.startsWith("WRITERS")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._writers.getObject());
 }else if(_com.startsWith("WATCH")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._watchlist.getObject());
 }else if(_com.startsWith("ACCOUNTS")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._accounts.getObject());
 }else if(_com.startsWith("DETAILS")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winningnumbers.getObject());
 }else if(_com.startsWith("DPR")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("SARD")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("SARS")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("DSR")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("USR")) { 
mainmenu.mostCurrent._main._sysflag = _com;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mainmenu.mostCurrent._winners.getObject());
 }else if(_com.startsWith("PAY")) { 
// The PAY entry stays on this screen and starts the ticket check.
_checkticket();
 };
return "";
}
/**
 * Prefills the dialog with the unpaid value from the CHECK reply; the entered amount must be above
 * 0 and at most that value.
 */
public static String  _payticket() throws Exception{
int _res = 0;
mainmenu.mostCurrent._id.setInput(BA.NumberToString(_valueofticket));
mainmenu.mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
mainmenu.mostCurrent._id.setInputType(mainmenu.mostCurrent._id.INPUT_TYPE_NUMBERS);
_res = mainmenu.mostCurrent._id.Show("Enter Amount to be Paid","Amount","Next","Cancel","",mainmenu.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_payonticket = mainmenu.mostCurrent._udf._val(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._id.getInput().trim());
// For example, with 60 remaining, 60 is accepted while 0 or 61 gives "Invalid Amount Entered".
if (_payonticket<=0 || _payonticket>_valueofticket) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Amount Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Sends PayTicket with the writer code and transaction number kept from the check, plus the
// amount.
_status = "PAY";
_transmit = mainmenu.mostCurrent._main._hostaddress+"?akShun=PayTicket";
_transmit = _transmit+"&deVice="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,mainmenu.mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Writer="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,_syswriter);
_transmit = _transmit+"&TransNo="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,_systranno);
_transmit = _transmit+"&Amount="+mainmenu.mostCurrent._udf._httpstring(mainmenu.mostCurrent.activityBA,BA.NumberToString(_payonticket));
_request.InitializeGet(_transmit);
_request.setTimeout(60000);
_host.Execute(processBA,_request,1);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mainmenu.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
public static String  _process_globals() throws Exception{
// Resets every static field and creates a new client, request and map.
_systranno = "";
_syswriter = "";
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_status = "";
_receive = "";
_transmit = "";
_valueofticket = 0;
_payonticket = 0;
_dhouses = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
public static String  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
// The reply file is read in full whatever the success flag is.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.mainmenu");
// A reply such as "ACK..." loses its first three characters; any other reply is shown in full as
// an error, and no status branch runs.
if (_receive.startsWith("ACK")) { 
_receive = _receive.substring(3);
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
if (_status.startsWith("CHECK")) { 
// A reply of 10 characters or fewer after ACK is treated as having no value, before any amounts
// are read.
if (_receive.length()<=10) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Ticket has NO value"),BA.ObjectToCharSequence("!"),processBA);
if (true) return "";
 };
// first 10 characters hold the ticket value, the rest the amount already paid
_valueofticket = mainmenu.mostCurrent._udf._val(mainmenu.mostCurrent.activityBA,_receive.substring(0,10))-mainmenu.mostCurrent._udf._val(mainmenu.mostCurrent.activityBA,_receive.substring(10));
if (_valueofticket<=0) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Ticket has NO value"),BA.ObjectToCharSequence("!"),processBA);
if (true) return "";
 };
// A ticket with value left goes straight to the payment dialog.
_payticket();
return "";
 };
if (_status.startsWith("PAY")) { 
// A successful payment only shows a toast; _valueofticket is left as it was.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Ticket Paid"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
if (_status.startsWith("HOUSES")) { 
// The map is cleared before it is refilled, so only the latest reply's houses remain.
_dhouses.Initialize();
// fixed-width records of 148 characters, keyed by their first 8 characters
while (_receive.length()>147) {
// The value is characters 8 to 51, 44 characters in all; for example a 300-character reply yields
// two records and the 4 leftover characters are ignored.
_dhouses.Put(_receive.substring(0,8),_receive.substring(8,52));
_receive = _receive.substring(148);
 }
;
 };
return "";
}
}
