/*
 * Holds one article result and implements Parcelable. It carries an id, title, description, image,
 * three counts (favorite, like, comment) and two flags (is_like, is_favorite). writeToParcel and
 * the protected constructor must agree on order: three strings, then the three ints, then the two
 * flags as bytes, and image last. Counts and flags are stored as given, so setting a flag does not
 * change its count.
 */
package cn.zenrorio.dudumusic.entity.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFindArticleEntity implements Parcelable {
    /**
     * CREATOR lets Android rebuild the object. newArray only allocates an array of the given size,
     * with every slot set to null.
     */
    public static final Creator<SearchFindArticleEntity> CREATOR = new Creator<SearchFindArticleEntity>() {
        @Override
        public SearchFindArticleEntity createFromParcel(Parcel in) {
            return new SearchFindArticleEntity(in);
        }

        @Override
        public SearchFindArticleEntity[] newArray(int size) {
            return new SearchFindArticleEntity[size];
        }
    };
    private int commentcount;
    private String description;
    private int favoritecount;
    private String image;
    private boolean is_favorite;
    private boolean is_like;
    private int likecount;
    private String title;
    private String _id;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg constructor.
     */
    public SearchFindArticleEntity() {
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getDescription() {
        return description;
    }

    public int getFavoritecount() {
        return favoritecount;
    }

    public String getImage() {
        return image;
    }

    public int getLikecount() {
        return likecount;
    }

    public String getTitle() {
        return title;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavoritecount(int favoritecount) {
        this.favoritecount = favoritecount;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is _id, title, description, favoritecount, likecount, commentcount, is_like,
        // is_favorite, image. The Parcel constructor reads this same sequence.
        parcel.writeString(_id);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeInt(favoritecount);
        parcel.writeInt(likecount);
        parcel.writeInt(commentcount);
        // Booleans are stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        parcel.writeByte((byte) (is_like ? 1 : 0));
        parcel.writeByte((byte) (is_favorite ? 1 : 0));
        parcel.writeString(image);
    }

    /**
     * Reads fields in writeToParcel's order. A new field must be added at the same position in
     * both methods; for example, a new int placed after commentcount must be written and read
     * right there.
     */
    protected SearchFindArticleEntity(Parcel in) {
        this._id = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.favoritecount = in.readInt();
        this.likecount = in.readInt();
        this.commentcount = in.readInt();
        this.is_like = in.readByte() != 0;
        this.is_favorite = in.readByte() != 0;
        this.image = in.readString();
    }
}
