/*
 * Builds one styled text from an ordered list of pieces, each with its own text, size, colour,
 * decorations, optional images and click handler. Callers create pieces with Piece.Builder, add or
 * replace them in the view, and then call display. display joins all piece texts and lays spans
 * over each piece's character range before setting the result as the view's text. Changes to the
 * list, or to a piece's text or colour, do not show until display runs again. changeTextColor
 * calls display itself, and reset clears both the list and the shown text.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import cn.zenrorio.dudumusic.aaNew.utils.CenterAlignImageSpan;
import cn.zenrorio.dudumusic.aaNew.utils.UrlImageSpan;
import cn.zenrorio.dudumusic.aaNew.utils.ViewImageSpan;

import java.util.ArrayList;
import java.util.List;

public class BabushkaText extends CustomTextView {
    /**
     * List order is display order, and each piece's span range is its position in the joined text.
     */
    private List<Piece> mPieces;

    /**
     * A piece's size when none is given; 0 stands for the text size of the view that shows it.
     */
    private static final int DEFAULT_ABSOLUTE_TEXT_SIZE = 0;

    /**
     * Multiplier applied on top of the absolute size; 1 leaves that size unchanged.
     */
    private static float DEFAULT_RELATIVE_TEXT_SIZE = 1f;

    public BabushkaText(Context context) {
        super(context);
        init();
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPieces = new ArrayList<>();
    }

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    public void addPiece(Piece piece, int index) {
        mPieces.add(index, piece);
    }

    /**
     * Adding, replacing and removing follow List index rules and throw for bad indexes; none of
     * them updates the shown text until display runs.
     */
    public void replacePieceAt(int index, Piece piece) {
        mPieces.set(index, piece);
    }

    public void removePiece(int index) {
        mPieces.remove(index);
    }

    /**
     * An out-of-range index gives null instead of throwing.
     */
    public Piece getPiece(int index) {
        if (index >= 0 && index < mPieces.size())
            return mPieces.get(index);
        return null;
    }

    /**
     * Works in two passes: the first joins the texts, the second walks the pieces again with a
     * running offset. Example: pieces "ab" and "cde" get ranges [0,2) and [2,5).
     */
    public void display() {
        StringBuilder sBuilder = new StringBuilder();
        for (Piece c : mPieces) {
            sBuilder.append(c.text);
        }
        int start = 0;

        SpannableString spanTxt = new SpannableString(sBuilder.toString());
        for (Piece piece : mPieces) {
            // Each piece's text must be non-null, since its length sets both the range and the
            // next offset.
            applySpannableTo(piece, spanTxt, start, start + piece.text.length());
            start += piece.text.length();
        }
        setText(spanTxt);
    }

    private void applySpannableTo(Piece piece, SpannableString spannable, int start, int end) {

        // Exclusive flags on both ends keep text inserted at a piece boundary from taking on this
        // piece's styling.
        if (piece.subscript)
            spannable.setSpan(new SubscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.superscript)
            spannable.setSpan(new SuperscriptSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.strike)
            spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (piece.underline)
            spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Style, absolute size, relative size and text colour are always applied, so an unset
        // piece still gets Typeface.NORMAL and black.
        spannable.setSpan(new StyleSpan(piece.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A size of 0 falls back to the view's current text size, cut to whole pixels; the
        // relative span then scales it, so 40px with textSizeRelative 1.5 draws at 60px.
        spannable.setSpan(new AbsoluteSizeSpan(piece.textSize == DEFAULT_ABSOLUTE_TEXT_SIZE ? (int) getTextSize() : piece.textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(piece.textSizeRelative), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // -1 marks no background. As an ARGB int it also equals opaque white, so a white
        // background is never applied.
        if (piece.backgroundColor != -1)
            spannable.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // image spans cover only the first character of the piece
        if (piece.drawable != null) {
            // Bounds are set on the caller's own Drawable object, as a square of drawableSize
            // pixels; the default of 0 gives an empty box.
            piece.drawable.setBounds(0, 0, piece.drawableSize, piece.drawableSize);
            // The piece text needs at least one character, because the image span ends at start +
            // 1.
            spannable.setSpan(new CenterAlignImageSpan(getContext(), piece.drawable), start, start + 1, 1);
        }
        // Each image source is checked on its own, so one piece can put more than one image span
        // on the same character.
        if (!TextUtils.isEmpty(piece.urlDrawable)) {
            spannable.setSpan(new UrlImageSpan(getContext(), piece.urlDrawable, this), start, start + 1, 1);
        }
        if(!TextUtils.isEmpty(piece.viewDrawable)){
            // fansClubName is passed only to this view-based image span.
            spannable.setSpan(new ViewImageSpan(getContext(), piece.viewDrawable, this, piece.fansClubName),
                    start, start + 1, 1);
        }

        // The caller's ClickableSpan is attached as it is over the whole piece; setting the same
        // instance on a second piece moves it there.
        if (piece.clickableSpan != null)
            spannable.setSpan(piece.clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Drops all pieces and empties the shown text at once, with no display call needed.
     */
    public void reset() {
        mPieces = new ArrayList<>();
        setText("");
    }

    /**
     * Overrides every piece's own colour and redraws straight away.
     */
    public void changeTextColor(int textColor) {
        for (Piece c : mPieces) {
            c.setTextColor(textColor);
        }
        display();
    }

    /**
     * Settings for one run of text; after building, only text and textColor can change.
     */
    public static class Piece {

        private String text;
        private final float textSizeRelative;
        private int textColor;
        private final int style;
        private final boolean underline;
        private final boolean superscript;
        private final boolean subscript;
        private final boolean strike;
        private final Drawable drawable;
        private final int drawableSize;
        private final String urlDrawable;
        private final String viewDrawable;
        private final String fansClubName;
        private final ClickableSpan clickableSpan;

        private final int textSize;
        private final int backgroundColor;

        /**
         * Copies every builder field, so later builder calls do not affect a piece already built.
         */
        public Piece(Builder builder) {
            text = builder.text;
            textSize = builder.textSize;
            textColor = builder.textColor;
            backgroundColor = builder.backgroundColor;
            textSizeRelative = builder.textSizeRelative;
            style = builder.style;
            underline = builder.underline;
            superscript = builder.superscript;
            subscript = builder.subscript;
            strike = builder.strike;
            drawable = builder.drawable;
            urlDrawable = builder.urlDrawable;
            viewDrawable = builder.viewDrawable;
            fansClubName = builder.fansClubName;
            drawableSize = builder.drawableSize;
            clickableSpan = builder.clickableSpan;
        }

        /**
         * Takes effect only at the next display call.
         */
        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        /**
         * Only text is required; every other setting keeps the default on its field until a
         * chained call changes it.
         */
        public static class Builder {

            private final String text;

            private int textSize = DEFAULT_ABSOLUTE_TEXT_SIZE;
            private int textColor = Color.BLACK;
            /**
             * -1 means no background span is added.
             */
            private int backgroundColor = -1;
            private float textSizeRelative = DEFAULT_RELATIVE_TEXT_SIZE;
            private int style = Typeface.NORMAL;
            private boolean underline = false;
            private boolean strike = false;
            private boolean superscript = false;
            private boolean subscript = false;
            private Drawable drawable = null;
            /**
             * Empty strings mean no image, since applySpannableTo checks them with
             * TextUtils.isEmpty.
             */
            private String urlDrawable = "";
            private String viewDrawable = "";
            private String fansClubName = "";
            private int drawableSize = 0;
            private ClickableSpan clickableSpan;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder backgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                return this;
            }

            public Builder textSizeRelative(float textSizeRelative) {
                this.textSizeRelative = textSizeRelative;
                return this;
            }

            public Builder style(int style) {
                this.style = style;
                return this;
            }

            /**
             * These flags can only be switched on; the same builder offers no way to turn them off
             * again.
             */
            public Builder underline() {
                this.underline = true;
                return this;
            }

            public Builder strike() {
                this.strike = true;
                return this;
            }

            public Builder superscript() {
                this.superscript = true;
                return this;
            }

            public Builder subscript() {
                this.subscript = true;
                return this;
            }

            public Builder drawable(Drawable drawable) {
                this.drawable = drawable;
                return this;
            }

            public Builder urlDrawable(String urlDrawable) {
                this.urlDrawable = urlDrawable;
                return this;
            }

            public Builder viewDrawable(String viewDrawable) {
                this.viewDrawable = viewDrawable;
                return this;
            }

            public Builder fansClubName(String fansClubName) {
                this.fansClubName = fansClubName;
                return this;
            }

            public Builder drawableSize(int drawableSize) {
                this.drawableSize = drawableSize;
                return this;
            }

            public Builder clickableSpan(ClickableSpan clickableSpan) {
                this.clickableSpan = clickableSpan;
                return this;
            }

            /**
             * Each call makes a new Piece, so one builder can give several pieces with the same
             * settings.
             */
            public Piece build() {
                return new Piece(this);
            }

        }
    }
}
