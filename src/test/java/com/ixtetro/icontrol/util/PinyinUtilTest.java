package com.ixtetro.icontrol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PinyinUtilTest {

	@Test
	public void mixedBrandNameGivesPinyinAndKeepsLatin() {
		assertEquals("heHaier", PinyinUtil.getFirstLetters("海尔Haier"));
		assertEquals("haierHaier", StringUtil.getFullPinYin("海尔Haier"));
		assertEquals("HEHAIER", PinyinUtil.getFirstLetters("海尔Haier").toUpperCase());
	}

	@Test
	public void keywordIsSplitAtSpacesAndScriptChanges() {
		assertEquals(Arrays.asList("TCL", "电视", "L32"), PinyinUtil.div_word(" TCL电视  L32 "));
		assertTrue(PinyinUtil.isStartWithEn("Sony"));
		assertFalse(PinyinUtil.isStartWithEn("长虹"));
		assertTrue(PinyinUtil.equals(null, null));
		assertFalse(PinyinUtil.equals("a", null));
	}
}
