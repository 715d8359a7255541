package yoursalat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of the book: its title (name) and its text (index), as ViewerActivity loads them. The
 * lists hand chapters on through Bundle.putParcelableArrayList, so they are Parcelable.
 */
public class Chapter implements Parcelable {

    public String name;
    public String index;

    public Chapter() {
    }

    public Chapter(String name) {
        this.name = name;
    }

    public Chapter(Parcel in) {
        name = in.readString();
        index = in.readString();
    }

    public static final Creator<Chapter> CREATOR = new Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel in) {
            return new Chapter(in);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(index);
    }
}
