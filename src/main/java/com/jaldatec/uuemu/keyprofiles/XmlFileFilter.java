package com.jaldatec.uuemu.keyprofiles;

import java.io.File;
import java.io.FilenameFilter;

class XmlFileFilter
	implements FilenameFilter
{

	XmlFileFilter(KeyProfilesActivity keyprofilesactivity)
	{
		activity = keyprofilesactivity;
	}

	@Override
	public boolean accept(File file, String s)
	{
		// Case-sensitive match, so "A.XML" is rejected; the directory is ignored.
		return s.endsWith(".xml");
	}

	final KeyProfilesActivity activity;
}
