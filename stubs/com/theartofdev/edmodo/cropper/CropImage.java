// Stand-in for the image cropper library's CropImage (only its crop result).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {
    private CropImage() {
    }

    /** Result of a crop: the Uri of the cropped image. */
    public static final class ActivityResult implements Parcelable {
        /**
         * Only the cropped Uri is parcelled; the library's result also carries the source Uri,
         * error and crop rectangle.
         */
        public final Uri c;

        public ActivityResult(Uri uri) {
            c = uri;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Uri.writeToParcel(dest, c);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(Uri.CREATOR.createFromParcel(in));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
