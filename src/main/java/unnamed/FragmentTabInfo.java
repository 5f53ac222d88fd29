/*
 * Describes one tab: a tag, a fragment class and arguments, fixed at construction, plus a fragment
 * instance that starts null until setFragment stores one. All access goes through static methods
 * that take the instance, and setFragment returns what it stored.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public final class FragmentTabInfo
{
	private final String tag;
	private final Class<?> clazz;
	private final Bundle args;
	private Fragment fragment;

	public FragmentTabInfo(String _tag, Class<?> _class, Bundle _args)
	{
		this.tag = _tag;
		this.clazz = _class;
		this.args = _args;
	}

	public static Fragment getFragment(FragmentTabInfo instance)
	{
		return instance.fragment;
	}
	
	public static Fragment setFragment(FragmentTabInfo instance, Fragment fragment)
	{
		instance.fragment = fragment;
		
		return fragment;
	}

	public static String getTag(FragmentTabInfo instance)
	{
		return instance.tag;
	}

	public static Class getClazz(FragmentTabInfo instance)
	{
		return instance.clazz;
	}

	public static Bundle getArgs(FragmentTabInfo instance)
	{
		return instance.args;
	}
}
