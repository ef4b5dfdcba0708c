/*
 * Drives MainActivity through Robolectric. It covers the unregistered-start dialog, stored words
 * with styled examples, the history list and its type-ahead filter, the delete-history menu, blank
 * searches, pronunciation by speech or by a slice of enVoices.bin, voice search results, and the
 * install offer when no speech engine exists. The tests pause and resume the controller before
 * reading history.
 */
package com.telvavo.englishdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

public class MainActivityTest extends DictTestBase {
	@Test
	public void startWithoutRegistrationShowsDialogThatFinishes() {
		start();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("对不起您的软件未注册, 请按确定键退出。", shadowOf(dialog).getTitle().toString());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());

		// A second start checks that dismissing the dialog also finishes the activity, not only
		// the positive button.
		start();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedWordIsShownAndEntersHistory() throws Exception {
		storeWord("apple", "ˈæpl", null, "n.苹果", "I ate an <em>apple</em>._____我吃了一个苹果。");
		storeWord("school", "skuːl", null, "n.学校", null);
		start();
		search("apple");
		assertTrue(panelShown());
		assertEquals("apple", text(R.id.wordTextView));
		assertEquals("[ˈæpl]", text(R.id.pronTextView));
		// The stored meaning gains two spaces after the part of speech, e.g. n.苹果 is shown as n.
		// 苹果.
		assertEquals("n.  苹果", text(R.id.meanTextView));
		Spanned examples = (Spanned) ((TextView) activity.findViewById(R.id.examplesTextView)).getText();
		// The em tags are removed from the shown text, and each example ends with a blank line.
		assertEquals("I ate an apple.\n我吃了一个苹果。\n\n", examples.toString());
		ForegroundColorSpan[] keyword = examples.getSpans(9, 10, ForegroundColorSpan.class);
		assertEquals(Color.rgb(165, 94, 40), keyword[0].getForegroundColor());
		assertEquals(9, examples.getSpanStart(keyword[0]));
		assertEquals(14, examples.getSpanEnd(keyword[0]));
		// The English line takes offsets 0 to 14 and its newline sits at 15, so offset 16 lies in
		// the grey translation.
		assertEquals(Color.GRAY, examples.getSpans(16, 17, ForegroundColorSpan.class)[0].getForegroundColor());

		search("school");
		assertEquals("school", text(R.id.wordTextView));
		assertEquals("n.  学校", text(R.id.meanTextView));
		// A null examples column is shown as empty text.
		assertEquals("", text(R.id.examplesTextView));
	}

	@Test
	public void historyListsNewestFirstAndTypingListsStoredWords() throws Exception {
		storeWord("apple", "ˈæpl", null, "n.苹果", null);
		storeWord("ant", "ænt", null, "n.蚂蚁", null);
		storeWord("school", "skuːl", null, "n.学校", null);
		start();
		search("apple");
		search("school");
		// After the pause and resume the history is queried again, with the newest search on top.
		controller.pause().resume();
		assertEquals("school,apple", listed());
		search("apple");
		controller.pause().resume();
		// Searching apple again moves it to the top instead of listing it twice.
		assertEquals("apple,school", listed());

		EditText edit = (EditText) activity.findViewById(R.id.contentEditText);
		ListView list = (ListView) activity.findViewById(R.id.historyListView);
		android.database.Cursor history = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
		// Typing switches the list to stored words with that prefix, ordered by word, and closes
		// the previous history cursor.
		edit.setText("a");
		assertEquals("ant,apple", listed());
		assertTrue(history.isClosed());
		// Clearing the text brings the history back without a pause and resume.
		edit.setText("");
		assertEquals("apple,school", listed());

		// Clicking the second row, school, looks it up the same way a search does.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		waitLookup();
		assertEquals("school", text(R.id.wordTextView));
	}

	@Test
	public void menuDeletesHistory() throws Exception {
		storeWord("apple", "ˈæpl", null, "n.苹果", null);
		start();
		search("apple");
		controller.pause().resume();
		assertEquals("apple", listed());
		shadowOf(activity).clickMenuItem(R.id.menu_delete_history);
		// The menu empties the list at once, and the list stays empty after a resume, so the table
		// was cleared too.
		assertEquals("", listed());
		controller.pause().resume();
		assertEquals("", listed());
	}

	@Test
	public void emptySearchHidesPanelAndStoresNothing() throws Exception {
		storeWord("apple", "ˈæpl", null, "n.苹果", null);
		start();
		search("apple");
		assertTrue(panelShown());
		// A query of only spaces hides the panel and adds no history entry.
		search("  ");
		assertFalse(panelShown());
		controller.pause().resume();
		assertEquals("apple", listed());
	}

	@Test
	public void pronounceSpeaksOrPlaysStoredVoice() throws Exception {
		RandomAccessFile bin = new RandomAccessFile(new File(dictFolder, "enVoices.bin"), "rw");
		bin.setLength(400);
		bin.close();
		storeWord("apple", "ˈæpl", null, "n.苹果", null);
		storeWord("ant", "ænt", "10000", "n.蚂蚁", null);
		// The voice value packs an offset above bit 24 and a length below it: (300 << 24) | 50
		// means offset 300 and length 50, which is checked against the data source below.
		storeWord("school", "skuːl", String.valueOf((300L << 24) | 50), "n.学校", null);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		start();
		for (String word : new String[]{"apple", "ant"}) {
			search(word);
			activity.findViewById(R.id.pronounceButton).performClick();
			assertEquals(word, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		}
		// Both apple with no voice and ant with 10000 were spoken, and no MediaPlayer was created.
		assertTrue(players.isEmpty());

		search("school");
		activity.findViewById(R.id.pronounceButton).performClick();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		java.lang.reflect.Field fd = MainActivity.class.getDeclaredField("mFd");
		fd.setAccessible(true);
		// mFd is read by reflection, and the player must use it at offset 300 for 50 bytes.
		assertEquals(DataSource.toDataSource((FileDescriptor) fd.get(activity), 300, 50), players.get(0).getDataSource());
		// Advancing the clock two seconds lets playback finish, after which the player has been
		// released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void voiceSearchResultFillsTextBox() {
		PackageInfo engine = new PackageInfo();
		engine.packageName = "com.google.android.voicesearch";
		engine.applicationInfo = new ApplicationInfo();
		engine.applicationInfo.packageName = engine.packageName;
		// A package with that name installed makes the activity treat a speech engine as present.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
		start();
		activity.findViewById(R.id.voiceButton).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
		assertEquals("en-US", request.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("apple", "apples")));
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
		// With two results the activity asks which one was meant, and picking item 1 puts apples
		// in the text box.
		AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您是不是要找...", shadowOf(choices).getTitle().toString());
		shadowOf(choices).clickOnItem(1);
		assertEquals("apples", text(R.id.contentEditText));
	}

	@Test
	public void voiceSearchWithoutEngineOffersInstall() throws Exception {
		start();
		// The activity copies the engine package to this path when the user accepts the offer.
		File copy = new File(activity.getFilesDir(), "VoiceSearch_2.1.4.apk");
		activity.findViewById(R.id.voiceButton).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Declining starts no activity and copies nothing.
		idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(copy.exists());

		activity.findViewById(R.id.voiceButton).performClick();
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("缺少语音识别引擎", shadowOf(offer).getTitle().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The copy must be readable by others, because the installer opens it from the app's
		// private folder.
		assertTrue(Files.getPosixFilePermissions(copy.toPath()).contains(PosixFilePermission.OTHERS_READ));
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(copy), installer.getData());

		controller.pause().stop(); // the installer is in front when the package is added
		// The package-added broadcast arrives while the activity is stopped and still deletes the
		// copy.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.google.android.voicesearch")));
		idle();
		assertFalse(copy.exists());
		controller.restart().resume();
		// The install listener stays registered through stop and restart and is unregistered only
		// on destroy.
		assertEquals(1, installListeners());
		controller.pause().stop().destroy();
		assertEquals(0, installListeners());
	}

	private long installListeners() {
		// Counts how many of the application's registered receivers are the activity's
		// VoiceSearch_InstallListener.
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(wrapper -> wrapper.broadcastReceiver == activity.VoiceSearch_InstallListener).count();
	}

	@Test
	public void exitButtonFinishes() {
		start();
		activity.findViewById(R.id.exitImageButton).performClick();
		assertTrue(activity.isFinishing());
	}
}
