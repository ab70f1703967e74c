/*
 * Builds styled text from an ordered list of Piece objects, each holding a run of text and its
 * formatting. Callers make pieces with Piece.Builder, add, insert or replace them, and then call
 * display, which joins every piece's text into one string and lays each piece's spans over its own
 * range of characters. Adding, removing or replacing pieces does not redraw the view; only
 * display, and changeTextColor through it, do that. Image pieces draw over the first character of
 * their run, and bracketed tokens are swapped for emoji images found in local files.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.VerticalAlignImageSpan;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.UrlImageSpan;
import cn.zenrorio.dudumusic.util.ViewImageSpan;
import cn.zenrorio.dudumusic.util.download.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BabushkaText extends AppCompatTextView {

    /**
     * Set after init() in each constructor; changeEmoJi uses it to turn the 18 dp emoji size into
     * pixels.
     */
    private Context mContext;
    /**
     * A piece's size when none is given; 0 stands for the text size of the view that shows it.
     */
    private static final int DEFAULT_ABSOLUTE_TEXT_SIZE = 0;
    /**
     * Default for textSizeRelative: 1 keeps the size that the absolute size span gives.
     */
    private static float DEFAULT_RELATIVE_TEXT_SIZE = 1f;
    /**
     * Pieces in display order; each piece's offset in the joined text is the sum of the text
     * lengths of the pieces before it.
     */
    private List<Piece> mPieces;

    /**
     * Holds one run of text and its formatting. All fields except text and textColor are fixed at
     * construction; those two can be changed through setters, and a change shows only after the
     * owning view calls display again.
     */
    public static class Piece {

        private final int textSize;
        private int textColor;
        private final int backgroundColor;
        private final float textSizeRelative;
        private final int style;
        private final boolean underline;
        private final boolean superscript;
        private final boolean subscript;
        private final boolean strike;
        private final Drawable drawable;
        private final String urlDrawable;
        private final String viewDrawable;
        private final String fansClubName;
        private final int drawableSize;
        private final ClickableSpan clickableSpan;
        /**
         * Must not be null, because display reads its length to work out span offsets.
         */
        private String text;
        /**
         * Width passed to UrlImageSpan; it stays 0 unless set through the builder.
         */
        private int urlDrawableWidth;

        public Piece(Builder builder) {
            this.text = builder.text;
            this.textSize = builder.textSize;
            this.textColor = builder.textColor;
            this.backgroundColor = builder.backgroundColor;
            this.textSizeRelative = builder.textSizeRelative;
            this.style = builder.style;
            this.underline = builder.underline;
            this.superscript = builder.superscript;
            this.subscript = builder.subscript;
            this.strike = builder.strike;
            this.drawable = builder.drawable;
            this.urlDrawable = builder.urlDrawable;
            this.viewDrawable = builder.viewDrawable;
            this.fansClubName = builder.fansClubName;
            this.drawableSize = builder.drawableSize;
            this.clickableSpan = builder.clickableSpan;
            this.urlDrawableWidth = builder.urlDrawableWidth;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        /**
         * Collects the options for one Piece. Each setter returns the builder so calls can be
         * chained, and build copies the collected values into a new Piece.
         */
        public static class Builder {

            private final String text;
            private int textSize = BabushkaText.DEFAULT_ABSOLUTE_TEXT_SIZE;
            private int textColor = Color.BLACK;
            private int backgroundColor = Color.WHITE; //Color.WHITE shows none
            private float textSizeRelative = BabushkaText.DEFAULT_RELATIVE_TEXT_SIZE;
            private int style = Typeface.NORMAL;
            private boolean underline = false;
            private boolean strike = false;
            private boolean superscript = false;
            private boolean subscript = false;
            private Drawable drawable = null;
            /**
             * An empty value means no image, because applySpannableTo skips the image span when it
             * is empty; viewDrawable works the same way.
             */
            private String urlDrawable = "";
            private String viewDrawable = "";
            private String fansClubName = "";
            /**
             * Used as both width and height of the drawable's bounds, so if it is left at 0 the
             * drawable gets zero-size bounds.
             */
            private int drawableSize = 0;
            private ClickableSpan clickableSpan = null;
            private int urlDrawableWidth = 0;

            /**
             * Creates a builder for a Piece.
             *
             * @param text A peace of text, the root of the Piece tree. Must not be null.
             */
            public Builder(String text) {
                this.text = text;
            }

            /**
             * @param textSize Absolute text size in pixels for this text. Preset to the view's text size.
             */
            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            /**
             * @param textColor The color of the text. Preset to BLACK.
             */
            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            /**
             * @param backgroundColor The background color of the text. Color.WHITE shows none. Preset to WHITE.
             */
            public Builder backgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            /**
             * @param textSizeRelative The size of the text this piece represents is relative to that of its parents. Preset to 1 = same size.
             *                         .5 = half as large as.
             */
            public Builder textSizeRelative(float textSizeRelative) {
                this.textSizeRelative = textSizeRelative;
                return this;
            }

            /**
             * @param style The style of the text, NORMAL, ITALIC, or BOLD. Preset to normal
             */
            public Builder style(int style) {
                this.style = style;
                return this;
            }

            /**
             * Underlines this peace of text.
             */
            public Builder underline() {
                this.underline = true;
                return this;
            }

            /**
             * Strike-throughs this peace of text.
             */
            public Builder strike() {
                this.strike = true;
                return this;
            }

            /**
             * Raises this peace of text as a superscript.
             */
            public Builder superscript() {
                this.superscript = true;
                return this;
            }

            /**
             * Sets this piece of text as a subscript.
             */
            public Builder subscript() {
                this.subscript = true;
                return this;
            }

            /**
             * Shows a drawable image in place of the <b>1st character</b> of the text.
             *
             * @param drawable The image to show.
             */
            public Builder drawable(Drawable drawable) {
                this.drawable = drawable;
                return this;
            }

            /**
             * The value is passed to UrlImageSpan, whose image covers the first character of the
             * text; an empty value adds no image.
             */
            public Builder urlDrawable(String url) {
                this.urlDrawable = url;
                return this;
            }


            /**
             * Passed to ViewImageSpan together with viewDrawable, so it has no effect unless
             * viewDrawable is non-empty.
             */
            public Builder fansClubName(String fansClubName) {
                this.fansClubName = fansClubName;
                return this;
            }

            /**
             * Sets viewDrawable, the value passed to ViewImageSpan over the first character; an
             * empty value adds no image.
             */
            public Builder viewDrawable(String fansClubName) {
                this.viewDrawable = fansClubName;
                return this;
            }

            /**
             * @param drawableSize Sets the drawable absolute width and height, if you add one. Default is 0.
             */
            public Builder drawableSize(int drawableSize) {
                this.drawableSize = drawableSize;
                return this;
            }

            /**
             * Add a clickable listener to this piece, supports link, clickable text, etc.
             *
             * @param clickableSpan The view listener. Default is no listener.
             */
            public Builder clickableSpan(ClickableSpan clickableSpan) {
                this.clickableSpan = clickableSpan;
                return this;
            }

            /**
             * Width passed to UrlImageSpan when urlDrawable is set.
             */
            public Builder urlDrawableWidth(int width) {
                this.urlDrawableWidth = width;
                return this;
            }

            /**
             * Builds the Piece object.
             */
            public Piece build() {
                return new Piece(this);
            }
        }
    }

    public BabushkaText(Context context) {
        super(context);
        init();
        mContext = context;
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        mContext = context;
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        mContext = context;
    }

    private void init() {

        mPieces = new ArrayList<>();

    }

    /**
     * Appends to the end; the view is not redrawn until display is called.
     */
    public void addPiece(Piece peace) {
        mPieces.add(peace);
    }

    /**
     * Inserts before index and moves later pieces back; index must lie between 0 and the piece
     * count, or the list throws.
     */
    public void addPiece(Piece peace, int index) {
        mPieces.add(index, peace);
    }

    /**
     * Returns null for an index out of range, whereas removePiece and replacePieceAt let the list
     * throw.
     */
    public Piece getPiece(int index) {
        if (index >= 0 && index < mPieces.size())
            return mPieces.get(index);
        return null;
    }

    public void removePiece(int index) {
        mPieces.remove(index);
    }

    public void replacePieceAt(int index, Piece newPiece) {
        mPieces.set(index, newPiece);
    }

    /**
     * Recolors every piece in place and redraws at once.
     */
    public void changeTextColor(int color) {
        for (Piece piece : mPieces) {
            piece.setTextColor(color);
        }
        display();
    }

    /**
     * Drops all pieces by replacing the list, so Piece objects still held by callers are no longer
     * shown, and clears the shown text.
     */
    public void reset() {
        mPieces = new ArrayList<>();
        setText("");
    }

    /**
     * Works in two passes: the first joins all the texts into one string, and the second applies
     * each piece's spans over its slice. Pieces "ab" and "cde" give "abcde", with spans over 0 to
     * 2 and over 2 to 5. An empty piece list sets empty text.
     */
    public void display() {
        StringBuilder allText = new StringBuilder();
        for (Piece piece : mPieces) {
            allText.append(piece.text);
        }

        SpannableString spannableText = new SpannableString(allText.toString());

        int start = 0;
        for (Piece piece : mPieces) {
            applySpannableTo(piece, spannableText, start, start + piece.text.length());
            start += piece.text.length();
        }
        setText(spannableText);
    }

    /**
     * Adds the spans of one piece over start to end. The two size spans stack: the absolute size
     * is set first and the relative size scales it, so textSize 30 with textSizeRelative 0.5 shows
     * at 15 px.
     */
    private void applySpannableTo(Piece piece, SpannableString toThis, int start, int end) {

        if (piece.subscript)
            toThis.setSpan(new SubscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.superscript)
            toThis.setSpan(new SuperscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.strike)
            toThis.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.underline)
            toThis.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        toThis.setSpan(new StyleSpan(piece.style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A textSize of 0 means the view's own text size at the moment display runs; any other
        // value is taken as pixels.
        toThis.setSpan(new AbsoluteSizeSpan(piece.textSize == DEFAULT_ABSOLUTE_TEXT_SIZE ? (int) getTextSize() : piece.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toThis.setSpan(new RelativeSizeSpan(piece.textSizeRelative), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toThis.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // WHITE is read as no background, so a piece cannot get a white highlight.
        if (piece.backgroundColor != Color.WHITE)
            toThis.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.drawable != null) {
            // The bounds are square, with drawableSize on each side.
            piece.drawable.setBounds(0, 0, piece.drawableSize, piece.drawableSize);
            // The image spans cover only the first character, which they draw in place of, so a
            // piece that carries an image needs at least one character of text.
            toThis.setSpan(new VerticalAlignImageSpan(piece.drawable), start, start + 1, 1);
        }
        if (!TextUtils.isEmpty(piece.urlDrawable)) {
            toThis.setSpan(new UrlImageSpan(getContext(), piece.urlDrawable, this, piece.urlDrawableWidth), start, start + 1, 1);
        }
        if (!TextUtils.isEmpty(piece.viewDrawable)) {
            toThis.setSpan(new ViewImageSpan(getContext(), piece.viewDrawable, this, piece.fansClubName), start, start + 1, 1);
        }

        if (piece.clickableSpan != null)
            toThis.setSpan(piece.clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs once for each piece and scans the whole string, not only this piece's range.
        changeEmoJi(toThis);
    }

    /**
     * 文字转换表情
     *
     * @param string 要替换表情的文本
     */
    private void changeEmoJi(SpannableString string) {
        // Matches the shortest bracketed run, brackets included: in "hi[smile]" the match is
        // "[smile]" from 2 to 9, and the file looked up is EMOJI_FILE followed by "[smile].png".
        Pattern p = Pattern.compile("(\\[(.*?)])");
        Matcher matcher = p.matcher(string);
        while (matcher.find()) {
            String group = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            String fileUrl = DownloadManager.EMOJI_FILE + group + ".png";
            // A token with no matching file stays as plain text.
            if (FileUtils.isExist(fileUrl)) {
                Drawable drawable = Drawable.createFromPath(fileUrl);
                // Each emoji is drawn 18 dp square, and its span covers the whole bracketed token.
                drawable.setBounds(0, 0, BaseUtils.dp2px(mContext, 18), BaseUtils.dp2px(mContext, 18));
                string.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
