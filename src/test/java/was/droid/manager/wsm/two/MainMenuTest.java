/*
 * Robolectric tests that run the launcher and mainmenu against a SalesServer built from
 * stubs/sales.txt before each test and stopped after it. Each test signs in through App, whose
 * background thread answers the input dialogs. It then taps menu rows and waits on toasts, message
 * boxes or dialog lists while the main looper runs. The assertions fix the menu's title, its rows
 * and house list, the screens and flags that rows 0, 1 and 3 set, the checks row 7 makes before
 * paying a ticket, and how refusals and failed connections are reported.
 */
package was.droid.manager.wsm.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sales.SalesServer;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private SalesServer server;

	@Before
	public void startServer() throws Exception {
		server = new SalesServer(Paths.get("stubs/sales.txt"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private mainmenu signedIn() {
		mainmenu menu = App.signIn(server.url(), "admin", "secret");
		// signIn returns as soon as a progress dialog has appeared, so this waits for it to close
		// before any row is tapped.
		App.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		return menu;
	}

	private static void tap(mainmenu menu, int position) {
		ListView list = menu._dmenu.getObject();
		// The click goes through the list's item listener, which raises the menu's itemclick event
		// with the position and that row's value.
		shadowOf(list).performItemClick(position);
	}

	private static String started(mainmenu menu) {
		// getNextStartedActivity takes the intent off the queue, so each later call sees the next
		// start in order.
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	/** Waits for the message box that is to show, and gives its title and text. */
	private static String messageBox() {
		// The box shows only after the progress dialog, so the wait is for a showing dialog that
		// is not a ProgressDialog.
		App.await(() -> ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
		return shadowOf(box).getTitle() + ": " + shadowOf(box).getMessage();
	}

	@Test
	public void signsInAndLoadsTheHouses() {
		mainmenu menu = signedIn();
		// The user id typed as "admin" appears upper-cased after the slash.
		assertEquals("WSM Manager v-1.0 /ADMIN", menu.getTitle().toString());
		assertEquals(17, menu._dmenu.getObject().getAdapter().getCount());
		assertEquals("Pay Ticket / Cash out ticket", App.row(menu, 7));
		// The keys are compared as a list, so the order in which the houses came in also counts.
		assertEquals(Arrays.asList("NORTH001", "SOUTH002", "HARBOR03"), new ArrayList<Object>(mainmenu._dhouses.getObject().keySet()));
		// The name is kept padded to 44 columns, not trimmed.
		assertEquals(String.format("%-44s", "Harbour Kiosk"), mainmenu._dhouses.getObject().get("HARBOR03"));
	}

	@Test
	public void closesTheMenuOnAWrongAddressOrNoUserId() {
		// A menu opened with a non-http address, or with an empty user id, is expected to close
		// itself.
		assertTrue(App.signIn("ftp://127.0.0.1/", "admin", "secret").isFinishing());
		assertTrue(App.signIn(server.url(), "", "secret").isFinishing());
	}

	@Test
	public void opensTheScreenEachRowNames() {
		mainmenu menu = signedIn();
		tap(menu, 3);
		assertEquals(winners.class.getName(), started(menu));
		// The tapped row sets main._sysflag before its screen starts: row 3 sets "SARS" and row 0
		// sets "Select".
		assertEquals("SARS", main._sysflag);
		tap(menu, 0);
		assertEquals(selectserver.class.getName(), started(menu));
		assertEquals("Select", main._sysflag);
		tap(menu, 1);
		assertEquals(transactions.class.getName(), started(menu));
	}

	@Test
	public void paysATicketAndShowsWhatIsLeft() {
		mainmenu menu = signedIn();
		// The answers go to the prompts for writer code, transaction number and amount. The amount
		// field comes prefilled with what is left, 500 here. After 200 is paid, the second attempt
		// shows 300, and its null answer cancels before anything is paid.
		List<String> first = App.answer("0001", "12345678", "200");
		tap(menu, 7);
		App.await(() -> "Ticket Paid".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("500", first.get(2));
		List<String> second = App.answer("0001", "12345678", null);
		tap(menu, 7);
		// No toast follows a cancel, so the test waits for the third prompt to have been read.
		App.await(() -> second.size() == 3);
		assertEquals("300", second.get(2));
	}

	@Test
	public void refusesWrongEntriesAndTicketsWithNoValue() {
		mainmenu menu = signedIn();
		// Each entry stops at the prompt that refuses it: "123" fails as a writer code where
		// "0001" passes, "1234567" fails where "12345678" passes, 501 is more than the 500 left,
		// and an empty amount fails too.
		String[][] entries = {{"123"}, {"0001", "1234567"}, {"0001", "12345678", "501"}, {"0001", "12345678", ""}};
		String[] toasts = {"Invalid Writer Code", "Invalid Transaction Number", "Invalid Amount Entered", "Invalid Amount Entered"};
		for (int i = 0; i < entries.length; i++) {
			App.answer(entries[i]);
			tap(menu, 7);
			String toast = toasts[i];
			// Counting toasts makes each round wait for its own toast, since rounds three and four
			// show the same text.
			int shown = i + 1;
			App.await(() -> ShadowToast.shownToastCount() == shown && toast.equals(ShadowToast.getTextOfLatestToast()));
		}
		// Both tickets are expected to give the same "no value" box.
		for (String[] ticket : new String[][] {{"0009", "99999999"}, {"0002", "87654321"}}) {
			App.answer(ticket);
			tap(menu, 7);
			assertEquals("!: Ticket has NO value", messageBox());
		}
		// Cancelling the first prompt must not start a request, so no progress dialog may follow.
		App.answer((String) null);
		tap(menu, 7);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void showsRefusalsAndFailedRequestsAsErrors() throws Exception {
		signedIn();
		// _dhouses is static, so the list from the good sign-in is kept to check that a refused
		// sign-in leaves it unchanged.
		String houses = mainmenu._dhouses.getObject().toString();
		App.signIn(server.url(), "admin", "wrong");
		assertEquals("Error: Invalid user id or password", messageBox());
		assertEquals(houses, mainmenu._dhouses.getObject().toString());
		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves a port where nothing
		// listens, so the request fails with ConnectException.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		App.signIn("http://127.0.0.1:" + closedPort + "/", "admin", "secret");
		assertTrue(messageBox().startsWith("Error: java.net.ConnectException"));
		// After both failures, no progress dialog may still be showing.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
	}
}
