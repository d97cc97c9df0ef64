// Stand-in for the app runtime's ListViewWrapper: a list of rows (picture, title, subtitle) that raises <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> rows = new ArrayList<Object[]>();
	private Layout singleLine, twoLinesAndBitmap;

	public static class LabelWrapper extends ViewWrapper<TextView> {
		public void setTextColor(int color) {
			getObject().setTextColor(color);
		}
	}

	/** How a kind of row looks: its labels stand as patterns for each row's own. */
	public static class Layout {
		public final LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();

		Layout(Context context) {
			Label.setObject(new TextView(context));
			SecondLabel.setObject(new TextView(context));
		}
	}

	public void Initialize(final BA ba, String eventName) {
		final String event = eventName.toLowerCase(BA.cul) + "_itemclick";
		final ListView list = new ListView(ba.activity);
		singleLine = new Layout(ba.activity);
		twoLinesAndBitmap = new Layout(ba.activity);
		list.setAdapter(new BaseAdapter() {
			public int getCount() {
				return rows.size();
			}

			public Object getItem(int position) {
				return rows.get(position)[3];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return row(parent.getContext(), rows.get(position));
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(list, event, position, rows.get(position)[3]));
		setObject(list);
	}

	public Layout getSingleLineLayout() {
		return singleLine;
	}

	public Layout getTwoLinesAndBitmap() {
		return twoLinesAndBitmap;
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object returnValue) {
		rows.add(new Object[] {text1, text2, bitmap, returnValue});
		((BaseAdapter) getObject().getAdapter()).notifyDataSetChanged();
	}

	private View row(Context context, Object[] row) {
		int size = Math.round(60 * Common.Density);
		LinearLayout view = new LinearLayout(context);
		ImageView image = new ImageView(context);
		image.setImageBitmap((Bitmap) row[2]);
		view.addView(image, new LinearLayout.LayoutParams(size, size));
		LinearLayout lines = new LinearLayout(context);
		lines.setOrientation(LinearLayout.VERTICAL);
		lines.addView(label(context, twoLinesAndBitmap.Label, (CharSequence) row[0], 20));
		lines.addView(label(context, twoLinesAndBitmap.SecondLabel, (CharSequence) row[1], 14));
		view.addView(lines);
		return view;
	}

	private static TextView label(Context context, LabelWrapper pattern, CharSequence text, float textSize) {
		TextView label = new TextView(context);
		label.setText(text);
		label.setTextSize(textSize);
		// Only the pattern label's text colour carries over to the row; its size or other settings
		// are ignored here, while the runtime's ListView applies the layout label's settings to
		// every row.
		label.setTextColor(pattern.getObject().getTextColors());
		return label;
	}
}
