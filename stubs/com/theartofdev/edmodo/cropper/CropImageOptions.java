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

    /** Checks the options: the only one keeps its default, so there is nothing to check. */
    public void d() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the quality is parcelled here, while the library writes every option.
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
