// Stand-in for the Android system's part, under Robolectric: starts the launcher activity, follows every
// screen the app opens, hands results back to the screen that asked, types and clicks. Used by the start
// (StartSession) and by the tests; it runs the API replacement server in-process.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

public class Host {
	private static ApiServer server;

	/** The API replacement, started once for this process; HttpHelp's setting points at it. */
	public static synchronized ApiServer server() {
		if (server == null) {
			server = ApiServer.start(0);
			System.setProperty("lender.api", server.base());
		}
		return server;
	}

	/** A screen on the stack, with the request code its starter asked a result for (-1: none). */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		boolean resumed = true;

		Screen(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final List<Screen> stack = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	/** An intent for outside the app (camera, album, crop, share, browser) and who waits for its result. */
	private Intent external;
	private int externalCode = -1;
	private Activity externalStarter;
	private int toasts;

	public Host() {
		server();
		ShadowToast.reset();
		toasts = 0;
	}

	/** Starts the manifest's launcher activity, as the home screen does. */
	public Host launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	/** Starts one screen directly, as another app or a notification would. */
	public Host open(Intent intent) {
		startScreen(intent, -1);
		settle();
		return this;
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> type) {
		Activity a = current();
		if (!type.isInstance(a)) {
			throw new AssertionError("expected " + type.getSimpleName() + " but the screen is " + name(a));
		}
		return (T) a;
	}

	/** The intent last sent outside the app (camera, album, crop, share, browser), or null. */
	public Intent external() {
		return external;
	}

	/** Hands a result back for the intent that went outside the app, as the camera or album would. */
	public Host result(int resultCode, Intent data) {
		if (externalStarter != null && externalCode >= 0) {
			shadowOf(externalStarter).callOnActivityResult(externalCode, resultCode, data);
		}
		external = null;
		externalStarter = null;
		externalCode = -1;
		settle();
		return this;
	}

	// ---- steps ----

	public Host type(String id, String text) {
		((EditText) view(id)).setText(text);
		settle();
		return this;
	}

	public Host click(String id) {
		View v = view(id);
		if (enabled(v, id)) {
			v.performClick();// a CompoundButton toggles itself here
		}
		settle();
		return this;
	}

	/** Clicks the shown view whose text is this text (or its nearest clickable parent). */
	public Host clickText(String text) {
		View v = findText(text);
		if (v == null) {
			throw new AssertionError("no view shows \"" + text + "\" on " + name(current()) + ": " + texts());
		}
		View target = v;
		while (!target.isClickable() && target.getParent() instanceof View) {
			if (target.getParent() instanceof AdapterView) {// a row of a list (e.g. a dialog's items)
				AdapterView<?> list = (AdapterView<?>) target.getParent();
				int pos = list.getPositionForView(target);
				if (enabled(list, pos, text)) {
					list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
				}
				settle();
				return this;
			}
			target = (View) target.getParent();
		}
		target = target.isClickable() ? target : v;
		if (enabled(target, text)) {
			target.performClick();
		}
		settle();
		return this;
	}

	/** Clicks row `position` (as the list counts it, headers included) of a list or grid. */
	public Host row(String id, int position) {
		AdapterView<?> list = (AdapterView<?>) view(id);
		View child = list.getChildAt(position - list.getFirstVisiblePosition());
		if (child == null) {
			child = list.getAdapter().getView(position, null, list);
		}
		if (enabled(list, position, id + " " + position)) {
			list.performItemClick(child, position, list.getAdapter().getItemId(position));
		}
		settle();
		return this;
	}

	/** The back key: closes a shown popup or dialog first, else goes to the screen. */
	public Host back() {
		PopupWindow popup = popup();
		Dialog dialog = dialog();
		if (popup != null) {
			popup.dismiss();
		} else if (dialog != null) {
			dialog.dismiss();
		} else if (current() != null) {
			Activity a = current();
			if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
					|| !a.isFinishing()) {
				a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		}
		settle();
		return this;
	}

	/** Lets the clock run on, for delayed work such as the splash. */
	public Host waitFor(long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			follow();
		}
		settle();
		return this;
	}

	// ---- reading the screen ----

	/** Finds a shown view by its id name: in a popup first, then a dialog, then the screen. */
	public View view(String id) {
		int res = RuntimeEnvironment.getApplication().getResources()
				.getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
		if (res == 0) {
			throw new AssertionError("no id named " + id);
		}
		for (View root : roots()) {
			View v = root.findViewById(res);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no view " + id + " on " + name(current()));
	}

	/** The texts now shown: popup, dialog and screen, each visible TextView once, in order. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		for (View root : roots()) {
			collect(root, out);
		}
		return out;
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The dialog now shown, or null. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && onScreen(shown.get(i).getContext())) {
				return shown.get(i);
			}
		}
		return null;
	}

	public PopupWindow popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() && p.getContentView() != null
				&& onScreen(p.getContentView().getContext()) ? p : null;
	}

	/** Whether a dialog's or popup's context is the screen in front (those of closed screens are gone). */
	private boolean onScreen(android.content.Context c) {
		while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
			c = ((android.content.ContextWrapper) c).getBaseContext();
		}
		return c == current();
	}

	/** What happened since the last call: screens opened and closed, toasts, outside intents. */
	public List<String> events() {
		List<String> out = new ArrayList<>(log);
		log.clear();
		int n = ShadowToast.shownToastCount();
		if (n > toasts) {
			out.add("toast: " + toast());
			toasts = n;
		}
		return out;
	}

	/** Draws the screen (with its dialog or popup on top) into a PNG file. */
	public void png(File file) throws Exception {
		Activity a = current();
		if (a == null) {
			return;
		}
		View decor = a.getWindow().getDecorView();
		int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		List<View> roots = roots();
		for (int i = roots.size() - 2; i >= 0; i--) {
			View top = roots.get(i);
			canvas.save();
			canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
			top.draw(canvas);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	public static String name(Object o) {
		return o == null ? "(none)" : o.getClass().getName().replace("com.elnetor.work.", "");
	}

	// ---- inside ----

	/** Whether a user's press reaches the view; a disabled one does nothing, and the log says so. */
	private boolean enabled(View v, String what) {
		if (!v.isEnabled()) {
			log.add("disabled: " + what);
		}
		return v.isEnabled();
	}

	/** Whether a user's press reaches the row: the list and the adapter's row are enabled. */
	private boolean enabled(AdapterView<?> list, int position, String what) {
		boolean row = !(list.getAdapter() instanceof ListAdapter) || ((ListAdapter) list.getAdapter()).isEnabled(position);
		if (!row) {
			log.add("disabled: " + what);
		}
		return row && enabled(list, what);
	}

	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		PopupWindow popup = popup();
		if (popup != null && popup.getContentView() != null) {
			roots.add(popup.getContentView());
		}
		Dialog dialog = dialog();
		if (dialog != null && dialog.getWindow() != null) {
			roots.add(dialog.getWindow().getDecorView());
		}
		if (current() != null) {
			roots.add(current().getWindow().getDecorView());
		}
		return roots;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String s = t.getText().toString().trim();
			if (s.isEmpty() && v instanceof EditText && t.getHint() != null) {
				s = "[" + t.getHint() + "]";
			}
			if (!s.isEmpty()) {
				out.add(s);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	private View findText(String text) {
		for (View root : roots()) {
			View v = findText(root, text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	private static View findText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = findText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the main looper, waits for the app's network work, and follows screens, until all is still. */
	public void settle() {
		long deadline = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < deadline) {
			if (com.lidroid.xutils.HttpUtils.running() > 0) {
				// the clock stands still while the app waits for the network, as the user sees it
				shadowOf(Looper.getMainLooper()).idle();
				follow();
				quiet = 0;
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				continue;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			quiet = follow() ? 0 : quiet + 1;
		}
	}

	/** Starts the screens that were asked for and closes the finished ones; true when anything moved. */
	private boolean follow() {
		boolean changed = false;
		ShadowActivity.IntentForResult next;
		while (current() != null
				&& (next = shadowOf(current()).getNextStartedActivityForResult()) != null) {
			changed = true;
			startScreen(next.intent, next.requestCode);
		}
		// every start is in both of the instrumentation's lists: the one above has the request codes
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			Activity a = s.controller.get();
			if (!a.isFinishing()) {
				continue;
			}
			changed = true;
			boolean top = i == stack.size() - 1;
			stack.remove(i);
			if (s.resumed) {
				s.controller.pause();
			}
			s.controller.stop().destroy();
			log.add("closed " + name(a));
			if (top && !stack.isEmpty()) {
				Activity below = current();
				if (s.requestCode >= 0) {
					ShadowActivity shadow = shadowOf(a);
					shadowOf(below).callOnActivityResult(s.requestCode, shadow.getResultCode(),
							shadow.getResultIntent());
				}
				Screen back = stack.get(stack.size() - 1);
				if (!below.isFinishing() && !back.resumed) {
					back.controller.resume();
					back.resumed = true;
				}
			}
		}
		return changed;
	}

	private void startScreen(Intent intent, int requestCode) {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName c = intent.getComponent();
		Class<?> type = null;
		if (c != null && c.getPackageName().equals(app.getPackageName())) {
			try {
				type = Class.forName(c.getClassName());
			} catch (ClassNotFoundException e) {
				type = null;
			}
		}
		if (type == null || !Activity.class.isAssignableFrom(type)) {
			external = intent;
			externalCode = requestCode;
			externalStarter = current();
			log.add("outside the app: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
			return;
		}
		Activity below = current();
		if (below != null && stack.get(stack.size() - 1).resumed) {
			stack.get(stack.size() - 1).controller.pause();
			stack.get(stack.size() - 1).resumed = false;
		}
		@SuppressWarnings("unchecked")
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity((Class<? extends Activity>) type, intent);
		stack.add(new Screen(controller, requestCode));
		controller.setup();
		log.add("opened " + name(controller.get()));
	}
}
