/*
 * Data holder for one news entry that can travel through a Parcel. writeToParcel and the Parcel
 * constructor handle the same six fields in the same order, five strings then a byte for selected;
 * the two must stay in step or values land in the wrong fields on reading. The selected flag is
 * what NewsAdapter uses to highlight a row.
 */
package com.telvadex.hsktest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class News implements Parcelable {
    private String id;
    private String catid;
    private String title;
    private String content;
    private String image;
    /**
     * Screen state kept on the entry; it is parceled too, so it survives being passed through a
     * Bundle.
     */
    private boolean selected;

    public News() {
    }

    protected News(Parcel in) {
        id = in.readString();
        catid = in.readString();
        title = in.readString();
        content = in.readString();
        image = in.readString();
        // The flag is stored as a byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    /**
     * Used by the Parcelable machinery to rebuild News objects and arrays of them.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(catid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(image);
        // Must stay last, matching the read order in the Parcel constructor.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
