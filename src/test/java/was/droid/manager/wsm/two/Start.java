package was.droid.manager.wsm.two;

import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sales.SalesServer;

/** The start (see README): runs the app from its launcher against the sales server's stand-in, signs in and prints the menu. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		SalesServer server = new SalesServer(Paths.get("stubs/sales.txt"));
		mainmenu menu = App.signIn(server.url(), "admin", "secret");
		App.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		server.stop();
		System.out.println(menu.getTitle());
		ListView list = menu._dmenu.getObject();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + App.row(menu, i) + "  [" + list.getAdapter().getItem(i) + "]");
		System.out.println("houses: " + mainmenu._dhouses.getObject());
	}
}
