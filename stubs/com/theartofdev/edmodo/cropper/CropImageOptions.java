// Stand-in for the image cropper library's crop options (only the output JPEG quality is kept).
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    /** JPEG quality of the cropped image, 0..100. */
    int outputQuality = 90;

    public CropImageOptions() {
    }

    private CropImageOptions(Parcel in) {
        outputQuality = in.readInt();
    }

    /** Checks the options. */
    public void d() {
        if (outputQuality < 0 || outputQuality > 100) {
            throw new IllegalArgumentException("Output quality must be between 0 and 100");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(outputQuality);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
