package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.CirclePageIndicator.SavedState;

/**
 * Parcelable creator for CirclePageIndicator saved state. newArray only allocates empty slots.
 */
public final class CirclePageIndicatorSavedStateCreator implements Parcelable.Creator<SavedState>
{
	public SavedState createFromParcel(Parcel in)
	{
		return (SavedState)(new SavedState(in, null));
	}

	public SavedState[] newArray(int size)
	{
		return (SavedState[])(new SavedState[size]);
	}
}
