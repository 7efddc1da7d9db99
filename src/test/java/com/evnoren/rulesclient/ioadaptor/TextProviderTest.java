/*
 * Tests TextProvider, which reads separated text lines into items. The code column depends on the
 * code type, values start at the sixth column and stop at the first empty one, and bad lines are
 * skipped. getAsString gives a String[] even for one value.
 */
package com.evnoren.rulesclient.ioadaptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.RulesException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Reads from an in-memory reader with a comma separator instead of a file path.
	 */
	private static TextProvider read(String text, int codetype) throws IOException {
		return new TextProvider(new BufferedReader(new StringReader(text)), ",", codetype);
	}

	@Test
	public void readsFileByPath() throws IOException, RulesException {
		File file = folder.newFile("items.txt");
		FileWriter out = new FileWriter(file);
		out.write("h,h,h,h,A,1,2\nh,h,h,h,B,3\n");
		out.close();
		// Code type 1 takes the code from the fifth column, so A holds 1 and 2.
		TextProvider provider = new TextProvider(file.getPath(), ",", 1);
		assertArrayEquals(new double[]{1, 2}, (double[])provider.getAsNumber("A"), 0);
		assertArrayEquals(new String[]{"3"}, (String[])provider.getAsString("B"));

		provider = new TextProvider(file.getPath(), ",", 1, NumericMode.DECIMAL);
		assertArrayEquals(new BigDecimal[]{new BigDecimal("3")}, (BigDecimal[])provider.getAsNumber("B"));
	}

	@Test
	public void codeColumnByCodeType() throws IOException, RulesException {
		String line = "c0,c1,c2,c3,c4,5\n";
		// The value stays at the sixth column whichever column holds the code: type 0 takes c0,
		// type 1 takes c4 and type 2 takes c3.
		assertArrayEquals(new String[]{"5"}, (String[])read(line, 0).getAsString("c0"));
		assertArrayEquals(new String[]{"5"}, (String[])read(line, 1).getAsString("c4"));
		assertArrayEquals(new String[]{"5"}, (String[])read(line, 2).getAsString("c3"));
	}

	@Test
	public void valuesEndAtFirstEmptyColumn() throws IOException, RulesException {
		// The values of A stop at the empty column before 3, and the trailing empty columns of B
		// add nothing.
		TextProvider provider = read("h,h,h,h,A,1,2,,3\nh,h,h,h,B,4,,\n", 1);
		assertArrayEquals(new String[]{"1", "2"}, (String[])provider.getAsString("A"));
		assertArrayEquals(new String[]{"4"}, (String[])provider.getAsString("B"));
	}

	@Test
	public void linesWithoutFirstColumnCodeOrValuesAreSkipped() throws IOException, RulesException {
		// The four lines fail in turn on an empty first column, no value column, an empty first
		// value and a blank code; the empty catalog shows none was kept.
		TextProvider provider = read(",h,h,h,A,1\nh,h,h,h,B\nh,h,h,h,C,,1\nh,h,h,h, ,1\n", 1);
		assertNull(provider.getAsString("A"));
		assertNull(provider.getAsString("B"));
		assertNull(provider.getAsString("C"));
		assertFalse(provider.catalog().hasNext());
	}

	@Test
	public void repeatedCodeReplacesEarlierLine() throws IOException, RulesException {
		TextProvider provider = read("h,h,h,h,A,1,2\nh,h,h,h,A,3\n", 1);
		assertArrayEquals(new String[]{"3"}, (String[])provider.getAsString("A"));
	}

	@Test
	public void invalidCodeType() throws IOException {
		try {
			// The code type is checked even when the input is empty.
			read("", 3);
			fail();
		} catch(IllegalArgumentException e) {
			assertEquals("Invalid code type: 3", e.getMessage());
		}
	}
}
