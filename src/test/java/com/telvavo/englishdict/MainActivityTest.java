package com.telvavo.englishdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends DictTestBase {
	@Test
	public void storedWordIsShownAndEntersHistory() throws Exception {
		storeWord("apple", "ˈæpl", "5", "n.苹果", "An <em>apple</em> a day.=一天一个苹果。");
		start();
		search("apple");
		assertTrue(panelShown());
		assertEquals("apple", text(R.id.wordTextView));
		assertEquals("[ˈæpl]", text(R.id.pronTextView));
		assertEquals("n.  苹果", text(R.id.meanTextView));
		assertEquals("apple", listed());
	}
}
