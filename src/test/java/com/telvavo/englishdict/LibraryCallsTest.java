/*
 * Checks library helpers outside the activity. It covers StringUtil's joining and splitting of
 * examples and explanations, FileProcesser's reads, writes and main entry point, SDInfo's parsing
 * of vold.fstab, and the URL that DictRemoteConnection builds. Most tests call the methods
 * directly, but main runs in a separate JVM against the compiled classes.
 */
package com.telvavo.englishdict;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrelor.api.util.FileProcesser;
import com.soldedor.StringUtil;
import com.soldedor.net.DictRemoteConnection;

import common.xmlParser.net.Example;
import common.xmlParser.net.Explanations;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void stringUtilJoinsListsAndSplitsThemBack() {
		String examples = StringUtil.exampleList2String(Arrays.asList(new Example("A", "a"), new Example("B", "b")));
		// Fields are joined by _____ and entries by -----, so A,a and B,b give
		// A_____a-----B_____b.
		assertEquals("A_____a-----B_____b", examples);
		List<Example> back = StringUtil.string2listExample(examples);
		assertEquals("B", back.get(1).getEnglishSentence());
		assertEquals("b", back.get(1).getTranslateSentence());
		String explanations = StringUtil.explanationsList2String(Arrays.asList(new Explanations("n.", "苹果"), new Explanations("v.", "走")));
		assertEquals("n._____苹果-----v._____走", explanations);
		assertEquals("走", StringUtil.string2listExplanations(explanations).get(1).getWordMeaning());

		// An empty list joins to an empty string, but an empty string splits to null, and null
		// gives null in both directions.
		assertEquals("", StringUtil.exampleList2String(new ArrayList<Example>()));
		assertNull(StringUtil.string2listExample(""));
		assertNull(StringUtil.exampleList2String(null));
		assertNull(StringUtil.string2listExplanations(null));
		// an entry with no translation is dropped on the way back
		assertEquals(1, StringUtil.string2listExample(StringUtil.exampleList2String(
				Arrays.asList(new Example("A", ""), new Example("B", "b")))).size());
	}

	@Test
	public void fileProcesserReadsAndWrites() throws Exception {
		String text = folder.getRoot() + "/text.txt", bytes = folder.getRoot() + "/bytes.bin";
		FileProcesser.setStringContentToFile(text, "first\nsecond");
		// Reading ends every line with CRLF, so text with one LF comes back with CRLF after both
		// lines.
		assertEquals("first\r\nsecond\r\n", FileProcesser.getStringFromFile(text));
		Files.write(new File(text).toPath(), "第一行\n".getBytes("GBK"));
		// The charset overload decodes bytes that were written as GBK.
		assertEquals("第一行\r\n", FileProcesser.getStringFromFile(text, "GBK"));
		// A missing file reads as null instead of throwing.
		assertNull(FileProcesser.getStringFromFile(folder.getRoot() + "/missing.txt"));
		FileProcesser.setBytesContentToFile(bytes, new byte[]{0, 1, (byte) 255});
		assertArrayEquals(new byte[]{0, 1, (byte) 255}, FileProcesser.getByteFromFile(bytes));
	}

	@Test
	public void fileProcesserMainPrintsTheIniFileTwice() throws Exception {
		new File(folder.getRoot(), "res").mkdir();
		Files.write(new File(folder.getRoot(), "res/IniFileProcessor.java").toPath(), "class IniFileProcessor {}\n".getBytes("UTF-8"));
		// main runs in a child JVM whose working directory is the temporary folder, because main
		// reads res/IniFileProcessor.java relative to that directory.
		Process main = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				new File("target/classes").getAbsolutePath(), FileProcesser.class.getName())
				.directory(folder.getRoot()).redirectErrorStream(true).start();
		String out = new String(main.getInputStream().readAllBytes(), "UTF-8");
		assertEquals(0, main.waitFor());
		// The exit code is 0 and the file text is printed twice, with its LF endings unchanged.
		assertEquals("class IniFileProcessor {}\nclass IniFileProcessor {}\n", out);
	}

	@Test
	public void sdInfoReadsDevMountLinesOfVoldFstab() {
		SDInfo info = new SDInfo();
		SDInfo.DevInfo internal = info.getInternalInfo();
		// The fields follow the order of a dev_mount line: label, mount point, path, sysfs path.
		// The first line gives the internal device and the second the external one.
		assertEquals(Arrays.asList("sdcard", "/mnt/sdcard", "auto", "/devices/platform/mmc0"), Arrays.asList(
				internal.getLabel(), internal.getMount_point(), internal.getPath(), internal.getSysfs_path()));
		SDInfo.DevInfo external = info.getExternalInfo();
		assertEquals(Arrays.asList("extsd", "/mnt/extsd", "1", "/devices/platform/mmc1"), Arrays.asList(
				external.getLabel(), external.getMount_point(), external.getPath(), external.getSysfs_path()));
	}

	@Test
	public void sdInfoGivesNullPastLastDevMountLine() throws Exception {
		File fstab = folder.newFile("vold.fstab");
		// The file holds a comment line and a single dev_mount line, so there is no second device.
		Files.write(fstab.toPath(), "# one device\ndev_mount sdcard /mnt/sdcard auto /devices/platform/mmc0\n".getBytes("UTF-8"));
		SDInfo info = new SDInfo();
		// VOLD_FSTAB is an instance field, so reflection points this one SDInfo at the temporary
		// file.
		java.lang.reflect.Field path = SDInfo.class.getDeclaredField("VOLD_FSTAB");
		path.setAccessible(true);
		path.set(info, fstab);
		assertEquals("sdcard", info.getInternalInfo().getLabel());
		assertNull(info.getExternalInfo());
	}

	@Test
	public void remoteConnectionAppendsTheWord() {
		// Only the path and query suffix is checked, not the host.
		assertEquals(true, new DictRemoteConnection().getConnectionURI("apple").endsWith("/api/dictionary.php?w=apple"));
	}
}
