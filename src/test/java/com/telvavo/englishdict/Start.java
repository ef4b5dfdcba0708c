package com.telvavo.englishdict;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.DictServer;

/**
 * The start: does the host's part, as a device's launcher would. It sets going the note app's
 * and the dictionary server's stand-ins, starts MainActivity, then types each word of -Dwords
 * (e.g. -Dwords=apple,school), presses search and prints what the screen shows. Not named *Test,
 * so only `mvn test -Dtest=Start` runs it.
 */
public class Start extends DictTestBase {
	@Test
	public void run() throws Exception {
		// The server has to start before the activity, because DictServer.start() sets the proxy
		// properties that carry the app's requests to it.
		DictServer server = DictServer.start();
		start();
		System.out.println("licence check shows: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		for (String word : System.getProperty("words", "apple").split(",")) {
			// Counting toasts before the search means only a toast raised by this word is printed,
			// not one left over from an earlier word.
			int toasts = ShadowToast.shownToastCount();
			search(word);
			System.out.println("\n== searched: " + word + (panelShown() ? "" : " (display panel hidden)"));
			if (panelShown()) {
				System.out.println(text(R.id.wordTextView) + "  " + text(R.id.pronTextView));
				System.out.println(text(R.id.meanTextView));
				System.out.println(text(R.id.examplesTextView).trim());
			}
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
		}
		controller.pause().resume();
		System.out.println("\nhistory, newest first: " + listed());
		server.stop();
	}
}
