package was.droid.manager.wsm.two;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Uses the app as a person would under Robolectric: answers its dialogs from a second thread while the main looper runs. */
class App {
	/** Answers the next input dialogs in turn: types each text and presses the first button, or Cancel for null. Gives what each field held when it showed. */
	static List<String> answer(String... inputs) {
		List<String> shown = Collections.synchronizedList(new ArrayList<String>());
		Thread user = new Thread(() -> {
			Dialog last = ShadowDialog.getLatestDialog();
			for (String input : inputs) {
				Dialog latest;
				while ((latest = ShadowDialog.getLatestDialog()) == last || !latest.isShowing() || !(shadowOf((AlertDialog) latest).getView() instanceof EditText))
					sleep();
				AlertDialog dialog = (AlertDialog) latest;
				new Handler(Looper.getMainLooper()).post(() -> {
					EditText field = (EditText) shadowOf(dialog).getView();
					shown.add(field.getText().toString());
					if (input != null)
						field.setText(input);
					dialog.getButton(input == null ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
				});
				last = dialog;
			}
		});
		user.setDaemon(true);
		user.start();
		return shown;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			sleep();
		}
	}

	/** Starts the app at its launcher and signs in; gives the menu once it has asked for the houses, or closed. */
	static mainmenu signIn(String address, String userId, String password) {
		answer(address, userId, password);
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
		int shown = ShadowDialog.getShownDialogs().size();
		mainmenu menu = Robolectric.buildActivity(mainmenu.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		await(() -> menu.isFinishing() || ShadowDialog.getShownDialogs().stream().skip(shown).anyMatch(dialog -> dialog instanceof ProgressDialog));
		return menu;
	}

	/** The title and subtitle that a row of the menu shows. */
	static String row(mainmenu menu, int position) {
		ListView list = menu._dmenu.getObject();
		LinearLayout lines = (LinearLayout) ((LinearLayout) list.getAdapter().getView(position, null, list)).getChildAt(1);
		return ((TextView) lines.getChildAt(0)).getText() + " / " + ((TextView) lines.getChildAt(1)).getText();
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
