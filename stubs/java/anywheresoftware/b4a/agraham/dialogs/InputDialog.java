// Stand-in for the Dialogs library's InputDialog: a modal dialog with one text field; Show returns the button pressed once the dialog has closed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class InputDialog {
	public final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
	private String input = "";
	private boolean passwordMode;
	private int inputType = InputType.TYPE_CLASS_TEXT;

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public void setPasswordMode(boolean password) {
		passwordMode = password;
	}

	public void setInputType(int type) {
		inputType = type;
	}

	/**
	 * The icon argument is ignored here, while the library's dialog shows the icon it is given.
	 */
	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) throws Exception {
		final EditText field = new EditText(ba.activity);
		field.setInputType(inputType);
		if (passwordMode)
			field.setTransformationMethod(PasswordTransformationMethod.getInstance());
		field.setText(input);
		final int[] pressed = {Common.DialogResponse.CANCEL};
		DialogInterface.OnClickListener click = (dialog, which) -> pressed[0] = which;
		AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message).setView(field);
		if (positive.length() > 0)
			builder.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			builder.setNegativeButton(cancel, click);
		if (negative.length() > 0)
			builder.setNeutralButton(negative, click);
		AlertDialog dialog = builder.show();
		// modal: the main thread's messages are handled here until the dialog closes
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (dialog.isShowing()) {
			Message m = (Message) next.invoke(queue);
			if (m == null)
				break;
			m.getTarget().dispatchMessage(m);
		}
		input = field.getText().toString();
		return pressed[0];
	}
}
