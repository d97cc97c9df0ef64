// Stand-in for the app runtime's Common: the keywords that the modules call.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static float Density = 1;
	private static ProgressDialog progressDialog;

	public static class Colors {
		public static final int Black = Color.BLACK;
		public static final int Yellow = Color.YELLOW;
		public static final int Green = Color.GREEN;
	}

	public static class DialogResponse {
		public static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
	}

	public static class Application {
		public static String getLabelName() {
			return BA.applicationContext.getApplicationInfo().loadLabel(BA.applicationContext.getPackageManager()).toString();
		}

		public static String getVersionName() throws Exception {
			return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
		}
	}

	public static class File {
		public static String getDirAssets() {
			return "AssetsDir";
		}

		public static String getDirInternalCache() {
			return BA.applicationContext.getCacheDir().getPath();
		}

		public static AbsObjectWrapper<OutputStream> OpenOutput(String dir, String fileName, boolean append) throws IOException {
			return new AbsObjectWrapper<OutputStream>(new FileOutputStream(new java.io.File(dir, fileName), append));
		}

		public static String ReadString(String dir, String fileName) throws IOException {
			return new String(Files.readAllBytes(Paths.get(dir, fileName)), StandardCharsets.UTF_8);
		}
	}

	public static boolean Not(boolean value) {
		return !value;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return Math.round(ba.layout.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return Math.round(ba.layout.getHeight() * percent / 100);
	}

	public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
		try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName) : new FileInputStream(new java.io.File(dir, fileName))) {
			return new AbsObjectWrapper<Bitmap>(BitmapFactory.decodeStream(in));
		}
	}

	/** The activity a module's context stands for: its own, or the one on screen for a process context. */
	private static Activity activity(BA ba) {
		return ba.activity != null ? ba.activity : ba.sharedProcessBA.activityBA.get().activity;
	}

	/**
	 * Only a Class is accepted here, through the cast, while the runtime's StartActivity also
	 * takes an activity's name as a string.
	 */
	public static void StartActivity(BA ba, Object activityClass) {
		Activity from = activity(ba);
		from.startActivity(new Intent(from, (Class<?>) activityClass));
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/**
	 * OK only closes the box here, and no Msgbox_Result event follows, while the runtime's
	 * MsgboxAsync raises that event when the box closes and returns an object to wait on.
	 */
	public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		new AlertDialog.Builder(activity(ba)).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(activity(ba), "", text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}
