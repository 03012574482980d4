/*
 * Tests which names KeyProfilesActivity lists. Each test creates files in /sdcard/keyprofiles,
 * starts the activity and collects its adapter items into a set, so list order does not matter.
 */
package com.jaldatec.uuemu.keyprofiles;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyProfilesActivityTest {

	static final File FOLDER = new File("/sdcard/keyprofiles");
	/**
	 * Only the two lower-case .xml names are expected; C.XML, in upper case, and notes.txt must
	 * both be left out.
	 */
	static final String[] FILES = { "a.xml", "b.xml", "C.XML", "notes.txt" };

	@After
	public void tearDown() {
		for (int i = 0; i < FILES.length; i++) {
			new File(FOLDER, FILES[i]).delete();
		}
		// A folder can only be deleted once empty, so the files are removed first.
		FOLDER.delete();
	}

	static Set listed() {
		ListAdapter adapter = Robolectric.setupActivity(KeyProfilesActivity.class).getListAdapter();
		Set names = new HashSet();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i));
		}
		return names;
	}

	@Test
	public void listsTheXmlProfilesOnly() throws Exception {
		FOLDER.mkdirs();
		for (int i = 0; i < FILES.length; i++) {
			new File(FOLDER, FILES[i]).createNewFile();
		}
		Set expected = new HashSet();
		expected.add("a.xml");
		expected.add("b.xml");
		assertEquals(expected, listed());
	}

	@Test
	public void listsNothingWithoutTheFolder() {
		// Running tearDown first removes the files and the folder, so the activity must list
		// nothing.
		tearDown();
		assertEquals(0, listed().size());
	}
}
