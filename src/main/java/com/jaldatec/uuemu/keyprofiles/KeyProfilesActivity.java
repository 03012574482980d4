/*
 * Lists, one per row, the names in /sdcard/keyprofiles/ that XmlFileFilter accepts; when File.list
 * returns null, as for a missing folder, the list is empty.
 */
package com.jaldatec.uuemu.keyprofiles;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.io.File;

// Lists the key-profile files of /sdcard/keyprofiles/.
public class KeyProfilesActivity extends ListActivity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new File("/sdcard/keyprofiles/").list(new XmlFileFilter(this));
		setListAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1,
				names != null ? names : new String[0]));
	}
}
