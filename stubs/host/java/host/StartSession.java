// The start: runs the app under Robolectric (its host here) with the API replacement server, from the
// launcher on, and reads plain steps from standard input. After each step it prints the screen's class
// and its visible texts and writes a PNG of it under target/screens/.
//
// Steps, one a line:  type ID TEXT | click ID | text SHOWN-TEXT | row ID POSITION | back | wait MS
//                     | result ok|cancel [FILE] (hands a picture back to the camera/album request)
//                     | sms ID PHONE (types the last SMS code sent to PHONE, as the user reads it) | quit
package host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartSession {
	private int step;

	@Test
	public void run() throws Exception {
		Host host = new Host();
		System.out.println("API replacement at " + Host.server().base());
		host.launch();
		show(host, "start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.equals("quit")) {
				break;
			}
			try {
				run(host, line);
			} catch (Throwable e) {
				System.out.println("step failed: " + e);
			}
			show(host, line);
		}
	}

	private void run(Host host, String line) throws Exception {
		String[] w = line.split("\\s+", 3);
		switch (w[0]) {
			case "type":
				host.type(w[1], w.length > 2 ? w[2] : "");
				break;
			case "click":
				host.click(w[1]);
				break;
			case "text":
				host.clickText(line.substring(5).trim());
				break;
			case "row":
				host.row(w[1], Integer.parseInt(w[2]));
				break;
			case "sms":
				host.type(w[1], Host.server().store.lastSms(w[2]));
				break;
			case "back":
				host.back();
				break;
			case "wait":
				host.waitFor(Long.parseLong(w[1]));
				break;
			case "result":
				Intent data = null;
				if (w.length > 2) {
					data = new Intent().setData(Uri.fromFile(new File(w[2])));
					// the camera and the crop write the picture where the app asked (EXTRA_OUTPUT)
					Uri out = host.external() == null ? null : (Uri) host.external().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
					if (out != null) {
						Files.copy(new File(w[2]).toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					}
				}
				host.result(w[1].equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				break;
			default:
				System.out.println("unknown step: " + line);
		}
	}

	private void show(Host host, String what) throws Exception {
		step++;
		System.out.println("== " + step + ". " + what);
		for (String e : host.events()) {
			System.out.println("   " + e);
		}
		Activity a = host.current();
		System.out.println("screen: " + Host.name(a));
		if (host.dialog() != null) {
			System.out.println("dialog: " + Host.name(host.dialog()));
		}
		if (host.popup() != null) {
			System.out.println("popup: " + Host.name(host.popup()));
		}
		System.out.println("texts: " + host.texts());
		File png = new File(System.getProperty("screens", "target/screens"), String.format("%02d-%s.png", step,
				a == null ? "none" : a.getClass().getSimpleName()));
		host.png(png);
		System.out.println("png: " + png.getPath());
		System.out.flush();
	}

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(StartSession.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
