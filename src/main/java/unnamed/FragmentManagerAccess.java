/*
 * Abstract contract for fragment-manager operations: saving and restoring fragment state through
 * Bundles, obtaining a transaction, listing, finding and swapping fragments, and asking whether
 * state has been saved. It declares signatures only; subclasses supply all behavior.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.Fragment.SavedState;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public abstract class FragmentManagerAccess {
   public abstract SavedState getSavedState(final Fragment fragment);

   public abstract void putFragment(final Bundle bundle, String tag, final Fragment fragment);

   public abstract Fragment getFragment(final Bundle bundle, String tag);

   public abstract FragmentTransaction getFragmentTransactor();

   public abstract List<Fragment> getFragments();

   public abstract void swapFragments(int i, int j);

   public abstract Fragment findFragmentByTag(String tag);

   public abstract boolean isStateSaved();
}
