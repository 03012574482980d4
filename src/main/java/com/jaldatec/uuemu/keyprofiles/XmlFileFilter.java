/*
 * Narrows a directory listing to entries whose names end in .xml.
 */
package com.jaldatec.uuemu.keyprofiles;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter
	implements FilenameFilter
{

	XmlFileFilter(KeyProfilesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String name)
	{
		// The suffix check is case-sensitive, so "A.XML" is rejected.
		return name.endsWith(".xml");
	}

	final KeyProfilesActivity activity;
}
