package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.viewpagerindicator.LinePageIndicator.SavedState;

/**
 * Parcelable creator for LinePageIndicator saved state. newArray only allocates empty slots.
 */
public final class LinePageIndicatorSavedStateCreator implements Parcelable.Creator<SavedState> 
{
    @Override
    public SavedState createFromParcel(Parcel in)
    {
        return new SavedState(in, null);
    }

    @Override
    public SavedState[] newArray(int size)
    {
        return new SavedState[size];
    }
}
