/*
 * Holds a float clamp and a check for points that fall outside a centred focus band.
 */
package cn.zenrorio.dudumusic.ticket;

public class Utils {
    /**
     * With width 1000 and focus 200 the bounds are 400 and 600, so x 100 with visibleWidth 50
     * returns -ceil(350/200) = -2.
     */
    public static int isInNonTappableRegion(int width, int focusWidth, float x, float visibleWidth) {
        float leftBound = (width - focusWidth)/2;
        if (x<leftBound && visibleWidth<leftBound){
            return -(int)Math.ceil((leftBound -visibleWidth)/focusWidth);
        }

        float rightBound = (width + focusWidth)/2;
        if(x>rightBound && visibleWidth>rightBound){
            return (int)Math.ceil((visibleWidth - rightBound)/focusWidth);
        }

        return 0;
    }

    public static float getFloat(float fFloat, float fMin, float fMax){

        return Math.min(fMax, Math.max(fMin, fFloat));
    }

}
